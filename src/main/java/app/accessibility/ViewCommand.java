/*
 * Defines a command that runs on a View with a span action argument and reports success as a
 * boolean. The seven nested final action types have empty bodies, so they differ only by class.
 */
package app.accessibility;

import android.os.Bundle;
import android.view.View;

public interface ViewCommand {

    boolean perform(View view, SpanActionBase spanActionBase);

    public final class SpanActionFirst extends SpanActionBase {}

    public final class SpanActionSecond extends SpanActionBase {}

    public final class SpanActionThird extends SpanActionBase {}

    public final class SpanActionFourth extends SpanActionBase {}

    public final class SpanActionFifth extends SpanActionBase {}

    public final class SpanActionSixth extends SpanActionBase {}

    public final class SpanActionSeventh extends SpanActionBase {}

    /**
     * applyExtras adds nothing to the bundle by default, and none of the seven nested subclasses
     * override it.
     */
    public static abstract class SpanActionBase {
        public void applyExtras(Bundle bundle) {}
    }
}
