package unnamed;

import android.graphics.Bitmap;

/**
 * 图片的加载选项: 是否缓存在内存 / 磁盘, 解码格式
 */
public class DisplayOptions {

    final boolean cacheInMemory;
    final boolean cacheOnDisk;
    final Bitmap.Config bitmapConfig;

    private DisplayOptions(Builder builder) {
        cacheInMemory = builder.cacheInMemory;
        cacheOnDisk = builder.cacheOnDisk;
        bitmapConfig = builder.bitmapConfig;
    }

    public static class Builder {
        private boolean cacheInMemory;
        private boolean cacheOnDisk;
        private Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;

        public Builder cacheInMemory(boolean cacheInMemory) {
            this.cacheInMemory = cacheInMemory;
            return this;
        }

        public Builder cacheOnDisk(boolean cacheOnDisk) {
            this.cacheOnDisk = cacheOnDisk;
            return this;
        }

        /**
         * 是否按 EXIF 信息旋转图片; 加载器不读 EXIF, 图片按原样解码
         */
        public Builder considerExifParams(boolean considerExifParams) {
            return this;
        }

        public Builder bitmapConfig(Bitmap.Config bitmapConfig) {
            this.bitmapConfig = bitmapConfig;
            return this;
        }

        /**
         * 显示前的处理; 默认的显示方式不处理位图
         */
        public Builder displayer(DefaultBitmapDisplayer displayer) {
            return this;
        }

        public DisplayOptions build() {
            return new DisplayOptions(this);
        }
    }
}
