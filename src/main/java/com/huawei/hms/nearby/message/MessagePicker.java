/*
 * Describes which nearby messages a subscriber wants: an include-all flag plus three filter lists,
 * one for namespace/type pairs, one for Eddystone UIDs and one for iBeacon IDs. The nested Builder
 * gathers entries in hash sets, so repeated includes collapse into one entry. build copies each
 * set into a new list for the picker. Instances cross process boundaries as Parcelables, so
 * writeToParcel and CREATOR must keep the same field order: three typed lists followed by the flag
 * as an int.
 */
package com.huawei.hms.nearby.message;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.hms.nearby.common.message.IBeaconInfo;
import com.huawei.hms.nearby.common.message.NamespaceType;
import com.huawei.hms.nearby.common.message.UidInstance;
import com.huawei.hms.nearby.common.util.Preconditions2;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;

public class MessagePicker implements Parcelable {

    /**
     * Built through the Builder with only the include-all flag set, so all three lists are empty.
     */
    public static final MessagePicker INCLUDE_ALL_TYPES = new Builder().includeAllTypes().build();

    public static final Parcelable.Creator<MessagePicker> CREATOR =
        new Parcelable.Creator<MessagePicker>() {
            @Override
            public MessagePicker createFromParcel(Parcel source) {
                List<NamespaceType> msgType = new ArrayList<>();
                // Reads must follow writeToParcel's order: namespace types, then Eddystone UIDs,
                // then iBeacon entries, then the flag. Swapping any two reads would feed one
                // list's bytes to another type's creator.
                source.readTypedList(msgType, NamespaceType.CREATOR);
                List<UidInstance> eddystoneUid = new ArrayList<>();
                source.readTypedList(eddystoneUid, UidInstance.CREATOR);
                List<IBeaconInfo> iBeaconInfo = new ArrayList<>();
                source.readTypedList(iBeaconInfo, IBeaconInfo.CREATOR);
                // The flag is written as 1 or 0, but any positive int read here counts as true.
                boolean isIncludeAll = source.readInt() > 0;

                return new MessagePicker(msgType, isIncludeAll, eddystoneUid, iBeaconInfo);
            }

            @Override
            public MessagePicker[] newArray(int size) {
                // Negative sizes are clamped, so newArray(-3) returns an empty array instead of
                // throwing NegativeArraySizeException.
                return new MessagePicker[Math.max(size, 0)];
            }
        };

    private final List<NamespaceType> messageType;

    private final boolean isIncludeAll;

    private final List<UidInstance> eddystoneUid;

    private final List<IBeaconInfo> iBeaconInfo;

    private MessagePicker(
            List<NamespaceType> messageType,
            boolean isIncludeAll,
            List<UidInstance> eddystoneUid,
            List<IBeaconInfo> iBeaconInfo) {
        this.messageType = messageType;
        this.isIncludeAll = isIncludeAll;
        this.eddystoneUid = eddystoneUid;
        this.iBeaconInfo = iBeaconInfo;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MessagePicker)) {
            return false;
        }
        MessagePicker that = (MessagePicker) obj;
        // List equality is order-sensitive, so pickers compare equal only when each list holds the
        // same elements in the same order.
        return this.isIncludeAll == that.isIncludeAll
            && this.eddystoneUid.equals(that.eddystoneUid)
            && this.messageType.equals(that.messageType)
            && this.iBeaconInfo.equals(that.iBeaconInfo);
    }

    /**
     * Returns the picker's own list instance, not a copy.
     */
    public List<IBeaconInfo> getBeaconInfo() {
        return iBeaconInfo;
    }

    public List<UidInstance> getEddystoneUid() {
        return eddystoneUid;
    }

    public boolean getIncludeAll() {
        return isIncludeAll;
    }

    public List<NamespaceType> getMsgType() {
        return messageType;
    }

    @Override
    public int hashCode() {
        return Objects.hash(isIncludeAll, messageType, eddystoneUid, iBeaconInfo);
    }

    @Override
    public String toString() {
        // The printed list is synthesized rather than dumped. A reserved "_eddystone_uid" entry
        // represents any Eddystone UIDs and goes first, and a reserved "_ibeacon_id" entry
        // represents any iBeacon IDs and goes last, with the namespace types between them.
        // Individual UIDs and beacon IDs are not printed. For example, one UID, one type and no
        // beacons prints two entries.
        List<NamespaceType> msgTypes = new ArrayList<>();
        if (eddystoneUid.size() > 0) {
            msgTypes.add(new NamespaceType("_reserved_namespace", "_eddystone_uid"));
        }
        msgTypes.addAll(messageType);
        if (iBeaconInfo.size() > 0) {
            msgTypes.add(new NamespaceType("_reserved_namespace", "_ibeacon_id"));
        }
        return "MessagePicker{"
            + "includeAllTypes="
            + isIncludeAll
            + ", messageTypes="
            + msgTypes.toString()
            + '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(messageType);
        dest.writeTypedList(eddystoneUid);
        dest.writeTypedList(iBeaconInfo);
        // Written after the three lists as 1 or 0; createFromParcel reads it last.
        dest.writeInt(isIncludeAll ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Accumulates includes into sets; each include method returns this so calls can be chained
     * before build.
     */
    public static final class Builder {
        private boolean includeAll;

        private final Set<IBeaconInfo> beaconInfos;

        private final Set<UidInstance> eddystoneUids;

        private final Set<NamespaceType> namespaceTypes;

        public Builder() {
            this.beaconInfos = new HashSet<>();
            this.eddystoneUids = new HashSet<>();
            this.namespaceTypes = new HashSet<>();
        }

        public MessagePicker build() {
            // Fails for a Builder on which no include method was called, so any picker built here
            // selects something.
            Preconditions2.checkState(
                includeAll
                    || !namespaceTypes.isEmpty()
                    || !eddystoneUids.isEmpty()
                    || !beaconInfos.isEmpty(),
                "you must call one include method at least.");

            // Fresh ArrayLists decouple the picker from later Builder calls; element order follows
            // HashSet iteration, not insertion order.
            return new MessagePicker(
                new ArrayList<>(namespaceTypes),
                includeAll,
                new ArrayList<>(eddystoneUids),
                new ArrayList<>(beaconInfos));
        }

        public Builder includeAllTypes() {
            includeAll = true;
            return this;
        }

        public Builder includeEddystoneUids(String hexNamespace, String hexInstance) {
            // The namespace must be non-null, non-empty and contain no '*', so wildcard namespaces
            // are refused.
            Preconditions2.checkArgument(
                hexNamespace != null && hexNamespace.length() > 0 && !hexNamespace.contains("*"),
                "hexNamespace %s is invalid.",
                hexNamespace);
            eddystoneUids.add(new UidInstance(hexNamespace, hexInstance));
            return this;
        }

        public Builder includeIBeaconIds(UUID uuid, Short major, Short minor) {
            Preconditions2.checkArgument(uuid != null, "%s can not be null.", "uuid");
            // Strips the dashes from the canonical UUID text, turning its 36 characters into 32
            // hex digits.
            String hexUuid = uuid.toString().replaceAll("\\-", "");

            beaconInfos.add(new IBeaconInfo(hexUuid, major, minor));
            return this;
        }

        public Builder includeNamespaceType(String namespace, String type) {
            Preconditions2.checkNotNull(namespace);
            Preconditions2.checkNotNull(type);
            // Both parts must be non-empty and contain no '*', so wildcard filters such as type
            // "*" are refused.
            Preconditions2.checkArgument(
                namespace.length() > 0
                    && type.length() > 0
                    && !namespace.contains("*")
                    && !type.contains("*"));
            namespaceTypes.add(new NamespaceType(namespace, type));
            return this;
        }

        public Builder includePicker(MessagePicker p) {
            Preconditions2.checkNotNull(p);

            // Merging ORs the include-all flag, so it can only turn on; the set additions drop
            // entries already present.
            includeAll |= p.isIncludeAll;
            beaconInfos.addAll(p.iBeaconInfo);
            eddystoneUids.addAll(p.eddystoneUid);
            namespaceTypes.addAll(p.messageType);
            return this;
        }
    }
}
