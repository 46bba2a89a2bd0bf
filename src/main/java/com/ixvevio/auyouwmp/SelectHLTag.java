package com.ixvevio.auyouwmp;

/**
 * 选择标签 for the H5 template list (ListmainQY): the same picker as SelectTag, whose answer it
 * reads from "SelectTagText" (tag_type "1": search tag_text as a keyword).
 */
public class SelectHLTag extends SelectTag {
}
