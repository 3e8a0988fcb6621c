/*
 * A base for switches bound to one global configuration. Package, uid and channel id all come from
 * MetaConfig rather than from the args, so subclasses only supply read and write logic.
 */
package com.oplus.notificationmanager.property.uicontroller;

import com.oplus.notificationmanager.property.model.MetaConfig;

abstract class MetaController extends BooleanController {
    public MetaController(UIControllerArgs args) {
        super(args);
    }

    @Override
    protected String getChannelId() {
        return MetaConfig.getChannelIdForMetaConfig();
    }

    @Override
    protected String getPkg() {
        return MetaConfig.getPkgForMetaConfig();
    }

    @Override
    protected int getUid() {
        return MetaConfig.getUidForMetaConfig();
    }
}
