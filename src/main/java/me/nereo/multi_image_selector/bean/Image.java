package me.nereo.multi_image_selector.bean;

import java.io.Serializable;

/**
 * One local photo. Two Image objects with the same path are the same photo, also after they
 * travel through an Intent.
 */
public class Image implements Serializable {

    public String path;

    public Image(String path) {
        this.path = path;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Image)) {
            return false;
        }
        return path == null ? ((Image) o).path == null : path.equals(((Image) o).path);
    }

    @Override
    public int hashCode() {
        return path == null ? 0 : path.hashCode();
    }
}
