// Stand-in for the AON SDK's callback: told when the face service connects or disconnects.
package com.rensalia.aon.common;

public interface ConnectionCallback {
    void onServiceConnect();

    void onServiceDisconnect();
}
