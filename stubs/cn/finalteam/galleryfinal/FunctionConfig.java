// Stand-in for GalleryFinal's FunctionConfig: the picker's feature switches (this stand-in has no picker screen to apply them to).
package cn.finalteam.galleryfinal;

public class FunctionConfig {
    int mutiSelectMaxSize;
    boolean enableEdit, enableCrop, enableRotate, enableCamera, cropSquare, enablePreview,
            cropReplaceSource, forceCrop, forceCropEdit;

    public static class Builder {
        private final FunctionConfig config = new FunctionConfig();

        public Builder setMutiSelectMaxSize(int size) {
            config.mutiSelectMaxSize = size;
            return this;
        }

        public Builder setEnableEdit(boolean enable) {
            config.enableEdit = enable;
            return this;
        }

        public Builder setEnableCrop(boolean enable) {
            config.enableCrop = enable;
            return this;
        }

        public Builder setEnableRotate(boolean enable) {
            config.enableRotate = enable;
            return this;
        }

        public Builder setEnableCamera(boolean enable) {
            config.enableCamera = enable;
            return this;
        }

        public Builder setCropSquare(boolean square) {
            config.cropSquare = square;
            return this;
        }

        public Builder setEnablePreview(boolean enable) {
            config.enablePreview = enable;
            return this;
        }

        public Builder setCropReplaceSource(boolean replace) {
            config.cropReplaceSource = replace;
            return this;
        }

        public Builder setForceCrop(boolean force) {
            config.forceCrop = force;
            return this;
        }

        public Builder setForceCropEdit(boolean force) {
            config.forceCropEdit = force;
            return this;
        }

        /**
         * As in CoreConfig, build returns the one shared object, so later setter calls still
         * change it; GalleryFinal's build makes a new FunctionConfig each time.
         */
        public FunctionConfig build() {
            return config;
        }
    }
}
