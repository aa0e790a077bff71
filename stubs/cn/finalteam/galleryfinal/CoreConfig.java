// Stand-in for GalleryFinal's CoreConfig: what GalleryFinal.init is given.
package cn.finalteam.galleryfinal;

import android.content.Context;

public class CoreConfig {
    final Context context;
    final ImageLoader imageLoader;
    final ThemeConfig themeConfig;
    FunctionConfig functionConfig;
    PauseOnScrollListener pauseOnScrollListener;
    boolean noAnimcation;

    private CoreConfig(Context context, ImageLoader imageLoader, ThemeConfig themeConfig) {
        this.context = context;
        this.imageLoader = imageLoader;
        this.themeConfig = themeConfig;
    }

    public static class Builder {
        private final CoreConfig config;

        public Builder(Context context, ImageLoader imageLoader, ThemeConfig themeConfig) {
            config = new CoreConfig(context, imageLoader, themeConfig);
        }

        public Builder setFunctionConfig(FunctionConfig functionConfig) {
            config.functionConfig = functionConfig;
            return this;
        }

        public Builder setPauseOnScrollListener(PauseOnScrollListener listener) {
            config.pauseOnScrollListener = listener;
            return this;
        }

        public Builder setNoAnimcation(boolean noAnimcation) {
            config.noAnimcation = noAnimcation;
            return this;
        }

        /**
         * Returns the object the setters keep filling, so later setter calls still change it;
         * GalleryFinal's build makes a new CoreConfig.
         */
        public CoreConfig build() {
            return config;
        }
    }
}
