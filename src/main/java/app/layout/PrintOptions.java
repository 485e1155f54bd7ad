package app.layout;

public final class PrintOptions {
        public int index;
        public int scale;
        public int offset;
        public boolean enabled;
        public int precision;
        public boolean locked;
        {
            index = 0;
            scale = 1;
            offset = 0;
            enabled = false;
            precision = 15;
            locked = false;
        }
    }
