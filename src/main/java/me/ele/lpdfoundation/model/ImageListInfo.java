/*
 * Keeps a list of string arrays, one per image, and splits it into parallel arrays. The thumbnail
 * array takes the first element of each entry and the original array takes the second. A
 * separately set list of preview text items travels alongside it.
 */
package me.ele.lpdfoundation.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ImageListInfo implements Serializable {

    private List<String[]> imageList;

    private ArrayList<ImagePreviewItem> wordsItems;

    public ImageListInfo(List<String[]> imageList) {
        this.imageList = imageList;
    }

    /**
     * Returns null for a null or empty list. Otherwise the result has the same length as the list,
     * with "" for a null entry or one shorter than two elements. For example, [{"a","b"},{"c"}]
     * gives ["b",""].
     */
    public String[] getOriginal() {
        if (imageList != null && imageList.size() > 0) {
            String[] result = new String[imageList.size()];
            for (int i = 0; i < imageList.size(); i++) {
                result[i] = imageList.get(i)!=null&&imageList.get(i).length>1?(imageList.get(i)[1]):"";
            }
            return result;
        }
        return null;
    }

    /**
     * Same shape as getOriginal but reads element 0, so only a null or zero-length entry becomes
     * "". For example, [{"a","b"},{}] gives ["a",""].
     */
    public String[] getThumbnail() {
        if (imageList != null && imageList.size() > 0) {
            String[] result = new String[imageList.size()];
            for (int i = 0; i < imageList.size(); i++) {
                result[i] = imageList.get(i)!=null&&imageList.get(i).length>0?(imageList.get(i)[0]):"";
            }
            return result;
        }
        return null;
    }


    public List<String[]> getImageList() {
        return imageList;
    }

    public ArrayList<ImagePreviewItem> getWordsItems() {
        return wordsItems;
    }

    public void setImageList(List<String[]> imageList) {
        this.imageList = imageList;
    }

    public void setWordsItems(ArrayList<ImagePreviewItem> wordsItems) {
        this.wordsItems = wordsItems;
    }

}
