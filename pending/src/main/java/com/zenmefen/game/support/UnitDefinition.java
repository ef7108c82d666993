/*
 * Defines a protobuf-lite style message for a unit, with field presence tracked in bitField0_. A
 * single default instance is built in the static initializer and registered with ProtoMessageBase.
 * Builders, new instances and schema metadata all come from dynamicMethod, which dispatches on an
 * integer code. mergeFrom starts a builder from the default instance and merges another message
 * into it through the schema registry.
 */
package com.zenmefen.game.support;

public final class UnitDefinition extends ProtoMessageBase {
    private static final UnitDefinition DEFAULT_INSTANCE;
    /**
     * Presence bits, each set by its own setter: type 1, active 2, timestamp 4, health 64,
     * attackRange 128, cost 1024, flying 2048, level 4096, speed 8192, visible 16384; the shown
     * code only sets bits and never clears them.
     */
    private int bitField0_;
    private StringPairProto type_;
    private boolean active_;
    private long timestamp_;
    private int width_;
    private int height_;
    private int armor_;
    private int health_;
    private int attackRange_;
    private MovementProto moveType_;
    private int maxHealth_;
    private int cost_;
    private boolean flying_;
    private int level_;
    private int speed_;
    private boolean visible_;

    public static UnitDefinition getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Stores the reference as given and marks bit 1.
     */
    public final void setType(StringPairProto stringPairProto) {
        this.type_ = stringPairProto;
        this.bitField0_ |= 1;
    }

    public final void setActive(boolean active) {
        this.bitField0_ |= 2;
        this.active_ = active;
    }

    public final void setTimestamp(long timestamp) {
        this.bitField0_ |= 4;
        this.timestamp_ = timestamp;
    }

    public final void setHealth(int health) {
        this.bitField0_ |= 64;
        this.health_ = health;
    }

    public final void setAttackRange(int attackRange) {
        this.bitField0_ |= 128;
        this.attackRange_ = attackRange;
    }

    public final void setCost(int cost) {
        this.bitField0_ |= 1024;
        this.cost_ = cost;
    }

    public final void setFlying(boolean flying) {
        this.bitField0_ |= 2048;
        this.flying_ = flying;
    }

    public final void setLevel(int level) {
        this.bitField0_ |= 4096;
        this.level_ = level;
    }

    public final void setSpeed(int speed) {
        this.bitField0_ |= 8192;
        this.speed_ = speed;
    }

    public final void setVisible(boolean visible) {
        this.bitField0_ |= 16384;
        this.visible_ = visible;
    }

    public static DelegatingHost newBuilder() {
        return (DelegatingHost) DEFAULT_INSTANCE.createBuilder();
    }

    public static DelegatingHost mergeFrom(UnitDefinition viewData) {
        ProxyBase builder = DEFAULT_INSTANCE.createBuilder();
        ProtoMessageBase defaultInstance = builder.defaultInstance;
        // If the argument equals the default instance, nothing is merged and the builder keeps the
        // default values.
        if (!defaultInstance.equals(viewData)) {
            // Copy into a fresh mutable instance before merging when the current one is frozen.
            if (!builder.instance.isMutable()) {
                // dynamicMethod(4) maps to case 3 and yields a new empty UnitDefinition; copying
                // current into it keeps whatever the builder already held.
                ProtoMessageBase newInstance = (ProtoMessageBase) defaultInstance.dynamicMethod(4, null);
                ProtoMessageBase current = builder.instance;
                SchemaRegistry.INSTANCE.schemaFor(newInstance.getClass()).mergeFrom(newInstance, current);
                builder.instance = newInstance;
            }
            ProtoMessageBase current = builder.instance;
            SchemaRegistry.INSTANCE.schemaFor(current.getClass()).mergeFrom(current, viewData);
        }
        return (DelegatingHost) builder;
    }

    @Override
    public final Object dynamicMethod(int i, ProtoMessageBase messageInfo) {
        // The switch is on i - 1: code 1 returns byte 1, code 3 the message info, code 4 a new
        // instance, code 5 a new builder and code 6 the default instance; code 2 and any other
        // code throw a NullPointerException through throw null.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                // The message info is built from the default instance, a descriptor string and an
                // object table that includes three verifier objects.
                return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", "", "", SliderDefaults.primaryVerifier, "", EnumChecks.verifier, "", "", "", "", SliderDefaults.secondaryVerifier, "", "", "", "", ""});
            case 3:
                return new UnitDefinition();
            case 4:
                return new DelegatingHost(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                throw null;
        }
    }

    static {
        // Runs once at class load, so DEFAULT_INSTANCE is set before getDefaultInstance,
        // newBuilder or mergeFrom can run.
        UnitDefinition defaultInstance = new UnitDefinition();
        DEFAULT_INSTANCE = defaultInstance;
        ProtoMessageBase.registerDefaultInstance(UnitDefinition.class, defaultInstance);
    }
}
