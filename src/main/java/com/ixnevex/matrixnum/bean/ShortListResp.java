package com.ixnevex.matrixnum.bean;

import com.ixnevex.community.pojo.GroupPojo;
import com.ixnevex.community.pojo.TopicPojo;

import java.util.List;

/**
 * The short video / community page: its columns, the user's matrix account and the groups and topics.
 */
public class ShortListResp {
    public List<Column> columnList;
    public long matrixId;
    public int matrixAttr;
    public List<GroupPojo> groups;
    public List<TopicPojo> topicList;

    /** type 12 image-text posts, 10 short videos. */
    public static class Column {
        public String title;
        public int type;
    }
}
