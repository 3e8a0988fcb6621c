package theme;

/**
 * The theme flags of the app (immersive theme, white status-bar text), set once at start.
 */
public class ThemeHelper {
    private static volatile boolean sImmersiveTheme;
    private static volatile boolean sStatusWhite;

    public static void setImmersiveTheme(boolean immersive) {
        sImmersiveTheme = immersive;
    }

    public static boolean isImmersiveTheme() {
        return sImmersiveTheme;
    }

    public static void setStatusWhite(boolean white) {
        sStatusWhite = white;
    }

    public static boolean isStatusWhite() {
        return sStatusWhite;
    }
}
