// Stand-in for the SIP engine's generated protobuf messages: each message keeps its fields by name; toByteArray/parseFrom write and read them with Java serialization, so bytes made here parse back and other bytes fail with InvalidProtocolBufferException. Called members only.
package com.belrozo.videobox.ptapp;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import us.google.protobuf.InvalidProtocolBufferException;

public final class PhoneProtos {
    private PhoneProtos() {
    }

    abstract static class Message implements Serializable {
        final LinkedHashMap<String, Object> fields = new LinkedHashMap<>();

        public byte[] toByteArray() {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (ObjectOutputStream objects = new ObjectOutputStream(out)) {
                objects.writeObject(fields);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            return out.toByteArray();
        }

        @SuppressWarnings("unchecked")
        static <M extends Message> M parse(byte[] data, M message) throws InvalidProtocolBufferException {
            try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(data))) {
                message.fields.putAll((Map<String, Object>) in.readObject());
                return message;
            } catch (IOException | ClassNotFoundException | ClassCastException e) {
                throw new InvalidProtocolBufferException("not a " + message.getClass().getSimpleName(), e);
            }
        }
    }

    abstract static class Builder<M extends Message, B extends Builder<M, B>> {
        final M message;

        Builder(M message) {
            this.message = message;
        }

        @SuppressWarnings("unchecked")
        B set(String name, Object value) {
            // A null value is stored here, whereas the protobuf builder setters for string and
            // message fields throw NullPointerException on null.
            message.fields.put(name, value);
            return (B) this;
        }

        /**
         * This returns the builder's own message rather than a new immutable one as protobuf does,
         * so a set made after build still changes the built message.
         */
        public M build() {
            return message;
        }
    }

    public static final class AvayaPushCallResult extends Message {
        public static AvayaPushCallResult parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return parse(data, new AvayaPushCallResult());
        }
    }

    public static final class CallHistoryProto extends Message {
    }

    public static final class CallHistoryList extends Message {
        public static CallHistoryList parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return parse(data, new CallHistoryList());
        }

        @SuppressWarnings("unchecked")
        public List<CallHistoryProto> getCallhistorysList() {
            Object list = fields.get("callhistorys");
            // An unset list gives a new mutable ArrayList on each call, where protobuf gives an
            // empty unmodifiable list.
            return list == null ? new ArrayList<>() : (List<CallHistoryProto>) list;
        }
    }

    public static final class CmmCallParkParam extends Message {
    }

    public static final class CmmSIPCallIPDRInfoProto extends Message {
    }

    public static final class CmmSIPCallNomadicInfoProto extends Message {
    }

    public static final class CmmSIPCallCDRInfoProto extends Message {
        /**
         * Each call makes a new message here, while protobuf hands back one shared default
         * instance.
         */
        public static CmmSIPCallCDRInfoProto getDefaultInstance() {
            return new CmmSIPCallCDRInfoProto();
        }

        public boolean getIsAllowAccessLocation() {
            return Boolean.TRUE.equals(fields.get("isAllowAccessLocation"));
        }
    }

    public static final class CmmCallPeerDataProto extends Message {
        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder extends PhoneProtos.Builder<CmmCallPeerDataProto, Builder> {
            Builder() {
                super(new CmmCallPeerDataProto());
            }

            public Builder setCountryCode(int v) { return set("countryCode", v); }
            public Builder setPeerUri(String v) { return set("peerUri", v); }
            public Builder setNumberType(int v) { return set("numberType", v); }
            public Builder setPeerName(String v) { return set("peerName", v); }
            public Builder setPushCallActionType(int v) { return set("pushCallActionType", v); }
            public Builder setEmCallType(int v) { return set("emCallType", v); }
            public Builder setEmCallActionType(int v) { return set("emCallActionType", v); }
            public Builder setPeerLocation(String v) { return set("peerLocation", v); }
            public Builder setFlags(long v) { return set("flags", v); }

            /**
             * An unset nomadicInfo or cdrInfo gives null in this stub, unlike a protobuf builder,
             * whose getter gives the default instance.
             */
            public CmmSIPCallNomadicInfoProto getNomadicInfo() { return (CmmSIPCallNomadicInfoProto) message.fields.get("nomadicInfo"); }
            public void setNomadicInfo(CmmSIPCallNomadicInfoProto v) { set("nomadicInfo", v); }
            public CmmSIPCallCDRInfoProto getCdrInfo() { return (CmmSIPCallCDRInfoProto) message.fields.get("cdrInfo"); }
            public void setCdrInfo(CmmSIPCallCDRInfoProto v) { set("cdrInfo", v); }
        }
    }

    public static final class CmmPushReleaseRequestProto extends Message {
        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder extends PhoneProtos.Builder<CmmPushReleaseRequestProto, Builder> {
            Builder() {
                super(new CmmPushReleaseRequestProto());
            }

            public Builder setPushCallActionType(int v) { return set("pushCallActionType", v); }
            public Builder setSid(String v) { return set("sid", v); }
            public Builder setPeerUri(String v) { return set("peerUri", v); }
            public Builder setServerId(String v) { return set("serverId", v); }
            public Builder setSiplb(String v) { return set("siplb", v); }
            public Builder setTraceId(String v) { return set("traceId", v); }
            public Builder setCdrInfo(CmmSIPCallCDRInfoProto v) { return set("cdrInfo", v); }
        }
    }

    public static final class CmmSIPCallRedirectInfoProto extends Message {
        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder extends PhoneProtos.Builder<CmmSIPCallRedirectInfoProto, Builder> {
            Builder() {
                super(new CmmSIPCallRedirectInfoProto());
            }

            public Builder setLastType(int v) { return set("lastType", v); }
            public Builder setLastNumber(String v) { return set("lastNumber", v); }
            public Builder setLastName(String v) { return set("lastName", v); }
            public Builder setEndType(int v) { return set("endType", v); }
            public Builder setEndNumber(String v) { return set("endNumber", v); }
            public Builder setEndName(String v) { return set("endName", v); }
            public Builder setEndExtId(String v) { return set("endExtId", v); }
        }
    }
}
