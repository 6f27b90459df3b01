package com.lanrazo.cxktzxs.model;

/**
 * 最新问答列表的一项：与参与回答的问题同样的内容字段
 */
public class LatestQuestion extends JoinQuestion {
}
