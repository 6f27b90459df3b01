// Stand-in for RongCloud IMLib 2.x (not served by any registry): the body of a message.
package io.rong.imlib.model;

public abstract class MessageContent {
}
