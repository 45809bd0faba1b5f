/*
 * Pairs an image URL with a timestamp; equals and hashCode use only the URL, so two entries with
 * one URL count as the same.
 */
package com.valmelia.bean;

public class ImageInfo {

    private String imageUrl = "";
    private long timeStamp = 0 ;

    public ImageInfo(String imageUrl, long timeStamp){
        this.imageUrl = imageUrl;
        this.timeStamp = timeStamp ;
    }

    @Override
    public int hashCode() {
        // imageUrl must be non-null here and in equals, and must not change while the object is in
        // a hash collection.
        return imageUrl.hashCode();
    }

    /**
     * 只根据图片的url判断这两个对象是否相同
     */
    @Override
    public boolean equals(Object object) {
        // Example: same URL, timestamps 1 and 2, so the two are equal; a HashSet keeps the first
        // one added.
        boolean sameObject = false;
        if (object != null) {
            if(this == object){
                sameObject = true;
            }else if (this.getClass() == object.getClass() && object instanceof ImageInfo) {
                ImageInfo imgInfo = (ImageInfo) object;
                if(this.imageUrl.equals(imgInfo.getImageUrl())){
                    sameObject = true;
                }
            }
        }
        return sameObject;
    }



    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }
}
