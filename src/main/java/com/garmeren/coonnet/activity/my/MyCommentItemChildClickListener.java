package com.garmeren.coonnet.activity.my;

/** A row's 查看评价 opens the comment as the row does. */
class MyCommentItemChildClickListener extends MyCommentItemClickListener {
    MyCommentItemChildClickListener(MyCommentActivity activity) {
        super(activity);
    }
}
