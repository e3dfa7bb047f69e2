/*
 * Plain fields with no logic, filled per chat to summarize that chat's messages in one list row.
 */
package app.models;

/**
 * One row of the chat list: a chat's name, the start of its newest message, its message count,
 * its image and the newest message's time.
 */
public class ChatRoom {
    public int id;
    public String name;
    public String message;
    public int messageCount;
    public byte[] image;
    public String timestamp;
}
