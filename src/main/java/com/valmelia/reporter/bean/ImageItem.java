/*
 * Serializable record of one image's id, two file paths and a selection flag that starts false.
 */
package com.valmelia.reporter.bean;

import java.io.Serializable;

public class ImageItem implements Serializable {
    public String imageId;
    public String thumbnailPath;
    public String imagePath;
    public boolean isSelected = false;

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

}
