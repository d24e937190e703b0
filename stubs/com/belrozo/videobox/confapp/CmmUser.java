/* Stand-in for the meeting engine's user (native in the product): the feedback, raised hand and screen name it reports. */
package com.belrozo.videobox.confapp;

public class CmmUser {
    private int feedback;
    private boolean raiseHandState;
    private String screenName;

    public int getFeedback() {
        return feedback;
    }

    public void setFeedback(int feedback) {
        this.feedback = feedback;
    }

    public boolean getRaiseHandState() {
        return raiseHandState;
    }

    public void setRaiseHandState(boolean raised) {
        raiseHandState = raised;
    }

    public String getScreenName() {
        return screenName;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }
}
