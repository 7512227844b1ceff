/*
 * Holds shared limits on how many pictures can be picked, plus the request and result codes and
 * intent extra keys that screens exchanging picture lists use.
 */
package com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.pictureselection;

public class MainConstant {

    /**
     * 选择的图片的最大数量
     */
    public static final int MAX_SELECT_PIC_NUM = 18;

    /**
     * 选择的图片的数量
     */
    public static final int SELECT_PIC_NUM = 3;
    /**
     * 选择图片的数量 为一的时候
     */
    public static final int SELECT_PIC_ONE_NUM = 1;


    /**
     * 请求CODE
     */
    public final static int REQUEST_CODE_MAIN = 10;
    /**
     * Result code that goes with REQUEST_CODE_MAIN when a picture-viewing screen returns its
     * result.
     */
    public final static int RESULT_CODE_VIEW_IMG = 11;

    /**
     * IntentKey值
     */
    public final static String PIC_PATH = "pic_path";// 图片路径
    public final static String POSITION = "position";// 位置
    public final static String IMG_LIST = "img_list";// 图片list

}
