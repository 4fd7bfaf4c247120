/* Stands in for RongCloud's push module: what a push notification says. */
package io.rong.push.notification;

public class PushNotificationMessage {
    private final String objectName;
    private final String pushFlag;
    private final String pushContent;
    private final String targetId;
    private final String senderId;

    public PushNotificationMessage(String objectName, String pushFlag, String pushContent, String targetId, String senderId) {
        this.objectName = objectName;
        this.pushFlag = pushFlag;
        this.pushContent = pushContent;
        this.targetId = targetId;
        this.senderId = senderId;
    }

    public String getObjectName() {
        return objectName;
    }

    public String getPushFlag() {
        return pushFlag;
    }

    public String getPushContent() {
        return pushContent;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getSenderId() {
        return senderId;
    }
}
