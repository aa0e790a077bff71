// Stand-in for GalleryFinal's ThemeConfig: the picker's look; only the default one is used.
package cn.finalteam.galleryfinal;

public class ThemeConfig {
    public static final ThemeConfig DEFAULT = new ThemeConfig();

    private ThemeConfig() {
    }
}
