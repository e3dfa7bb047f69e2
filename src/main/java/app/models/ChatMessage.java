/*
 * Plain fields with no logic. Because dateCreated runs from year down to second at fixed width,
 * its text sorts in time order.
 */
package app.models;

/**
 * One stored message: the chat it belongs to (name), who wrote it within that chat (sender), its
 * text, an optional image and when it was stored ("yyyy-MM-dd HH:mm:ss..." text).
 */
public class ChatMessage {
    public int id;
    public String name;
    public String sender;
    public String message;
    public byte[] imageData;
    public String dateCreated;
}
