/*
 * Specializes the generic InterfaceHolder base to IWindowSession, adding no members of its own.
 */
package app.window;

import android.view.IWindowSession;
import holder.InterfaceHolder;

public class WindowSessionHolder extends InterfaceHolder<IWindowSession> {
}
