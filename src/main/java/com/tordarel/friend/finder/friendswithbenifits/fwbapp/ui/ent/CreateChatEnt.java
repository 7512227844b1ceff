/*
 * Response to creating a chat: data.conversation holds the new conversation's numeric id and its
 * string conversation_id. Callers reach them through getData().getConversation() and must handle
 * null at each level.
 */
package com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.ent;

public class CreateChatEnt {
    private int code;
    private String msg;
    private DataDTO data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO {
        private ConversationDTO conversation;

        public ConversationDTO getConversation() {
            return conversation;
        }

        /**
         * Holds two identifiers: the int id and the string conversation_id.
         */
        public static class ConversationDTO {
            private int id;
            private String conversation_id;

            public int getId() {
                return id;
            }

            public String getConversation_id() {
                return conversation_id;
            }
        }
    }
}
