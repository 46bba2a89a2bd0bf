package com.ixvevio.auyouwmp.hmsfriends;

/**
 * One nearby friend in the list: the user id and card of a found message, and whether the friend
 * is still near.
 */
public class HMSCustom {
    /**
     * userID, nickName and headPic are fixed at construction.
     */
    private String userID;
    private String nickName;
    private String status;
    private String headPic;

    public HMSCustom(String userID, String nickName, String status, String headPic) {
        this.userID = userID;
        this.nickName = nickName;
        this.status = status;
        this.headPic = headPic;
    }

    public String getUserID() {
        return userID;
    }

    public String getNickName() {
        return nickName;
    }

    public String getStatus() {
        return status;
    }

    /**
     * status is the only field that can change after construction, and it changes when the
     * friend's nearness changes.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    public String getHeadPic() {
        return headPic;
    }
}
