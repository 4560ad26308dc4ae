/*
 * Mutable bean for one message centre category; setters store values as given and getters return
 * them unchanged.
 */
package com.cysalin.client.model;

/**
 * A category row of the message centre.
 */
public class MessageModel {

    /**
     * Type code as an int, 0 until set; this class gives the codes no meaning.
     */
    private int messageType;
    private String messageTitle;
    private String messageContent;
    /**
     * Time stays as text, so any ordering by it compares strings, not points in time.
     */
    private String messageTime;

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public String getMessageTitle() {
        return messageTitle;
    }

    public void setMessageTitle(String messageTitle) {
        this.messageTitle = messageTitle;
    }

    public String getMessageContent() {
        return messageContent;
    }

    public void setMessageContent(String messageContent) {
        this.messageContent = messageContent;
    }

    public String getMessageTime() {
        return messageTime;
    }

    public void setMessageTime(String messageTime) {
        this.messageTime = messageTime;
    }
}
