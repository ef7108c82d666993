/*
 * Accumulates the fields of a MechaSpec message, copies them into a new MechaSpec in buildPartial,
 * and merges other MechaSpec values or parsed input into itself. One int, bitField, tracks which
 * scalar and message fields are set and which repeated lists the builder owns as mutable copies.
 * The message uses its own compacted bit layout, so every build and merge translates between the
 * two. Lists are shared until the builder needs to append, and are then copied once. build adds an
 * initialization check on top of buildPartial, and clone round-trips through buildPartial into a
 * fresh builder.
 */
package com.zenmefen.game.support;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ProtoBuilder extends ExtendableBuilder {
	/**
	 * Bits 1, 2, 4, 8, 16, 64, 128, 2048 and 8192 mark set fields. Bits 32, 256, 512, 1024 and
	 * 4096 mark lists this builder owns and may mutate.
	 */
	public int bitField;
	public int width;
	public int height;
	public int depth;
	public NodeMessage position;
	public int rotation;
	public List partList;
	public NodeMessage colorValue;
	public int flags;
	public List listOne;
	public List listTwo;
	public List listThree;
	public FrameMessage extraValue;
	public List extraList;
	public ItemListMessage extraMessage;

	/**
	 * These are the starting values before any merge: width and height 6, message fields at their
	 * default instances, and every list the shared empty list. An empty list is replaced rather
	 * than appended to.
	 */
	public static ProtoBuilder create() {
		final ProtoBuilder instance = new ProtoBuilder();
		instance.width = 6;
		instance.height = 6;
		instance.position = NodeMessage.DEFAULT_INSTANCE;
		instance.partList = Collections.EMPTY_LIST;
		instance.colorValue = NodeMessage.DEFAULT_INSTANCE;
		instance.listOne = Collections.EMPTY_LIST;
		instance.listTwo = Collections.EMPTY_LIST;
		instance.listThree = Collections.EMPTY_LIST;
		instance.extraValue = FrameMessage.DEFAULT_INSTANCE;
		instance.extraList = Collections.EMPTY_LIST;
		instance.extraMessage = ItemListMessage.DEFAULT_INSTANCE;
		return instance;
	}

	@Override
	public final BuiltMessage build() {
		// buildPartial returns a message whatever its state; a message that fails isInitialized
		// never leaves this method.
		MechaSpec result = buildPartial();
		if (!result.isInitialized()) {
			throw new BehaviorException(7);
		}
		return result;
	}

	public final MechaSpec buildPartial() {
		MechaSpec result = new MechaSpec(this);
		// from_bit is a snapshot of the builder bits. to_bit collects the message bits, which
		// leave out the list-ownership positions. For example, builder bit 64 (colorValue) becomes
		// message bit 32, and builder bit 2048 becomes 128.
		int from_bit = bitField;
		int to_bit = 0;
		if ((from_bit & 1) == 1) {
			to_bit = 1;
		}
		result.scale = width;
		if ((from_bit & 2) == 2) {
			to_bit |= 2;
		}
		result.width = height;
		if ((from_bit & 4) == 4) {
			to_bit |= 4;
		}
		result.height = depth;
		if ((from_bit & 8) == 8) {
			to_bit |= 8;
		}
		result.body = position;
		if ((from_bit & 16) == 16) {
			to_bit |= 16;
		}
		result.depth = rotation;
		// Handing a list to the message freezes it and drops ownership. A later merge into this
		// builder therefore copies the list before appending and leaves the built message's list
		// unchanged.
		if ((from_bit & 32) == 32) {
			partList = Collections.unmodifiableList(partList);
			bitField &= ~32;
		}
		result.lines = partList;
		if ((from_bit & 64) == 64) {
			to_bit |= 32;
		}
		result.headPart = colorValue;
		if ((from_bit & 128) == 128) {
			to_bit |= 64;
		}
		result.speed = flags;
		if ((bitField & 256) == 256) {
			listOne = Collections.unmodifiableList(listOne);
			bitField &= ~256;
		}
		result.props = listOne;
		if ((bitField & 512) == 512) {
			listTwo = Collections.unmodifiableList(listTwo);
			bitField &= ~512;
		}
		result.categoryIds = listTwo;
		if ((bitField & 1024) == 1024) {
			listThree = Collections.unmodifiableList(listThree);
			bitField &= ~1024;
		}
		result.arcs = listThree;
		if ((from_bit & 2048) == 2048) {
			to_bit |= 128;
		}
		result.frame = extraValue;
		if ((bitField & 4096) == 4096) {
			extraList = Collections.unmodifiableList(extraList);
			bitField &= ~4096;
		}
		result.gridIds = extraList;
		if ((from_bit & 8192) == 8192) {
			to_bit |= 256;
		}
		result.layout = extraMessage;
		result.bitField0 = to_bit;
		return result;
	}

	/**
	 * Merges field by field: set scalars overwrite, set sub-messages merge into an existing
	 * non-default value or replace it, and non-empty lists append. Merging the default instance
	 * does nothing. Message bits map back to builder bits; for example, message bit 32 sets
	 * builder bit 64.
	 */
	public final void mergeFrom(MechaSpec other) {
		if (other == MechaSpec.DEFAULT_INSTANCE) {
			return;
		}
		int from_bit = other.bitField0;
		if ((from_bit & 1) == 1) {
			int value = other.scale;
			bitField |= 1;
			width = value;
		}
		if ((from_bit & 2) == 2) {
			int value = other.width;
			bitField |= 2;
			height = value;
		}
		if ((from_bit & 4) == 4) {
			int value = other.height;
			bitField |= 4;
			depth = value;
		}
		if ((from_bit & 8) == 8) {
			NodeMessage value = other.body;
			if ((bitField & 8) == 8 && position != NodeMessage.DEFAULT_INSTANCE) {
				NodeMessageBuilder sub = NodeMessage.newBuilder(position);
				sub.mergeFrom(value);
				position = sub.build();
			} else {
				position = value;
			}
			bitField |= 8;
		}
		if ((from_bit & 16) == 16) {
			int value = other.depth;
			bitField |= 16;
			rotation = value;
		}
		// An empty list here simply adopts the other list and clears ownership. Otherwise the list
		// is copied into an ArrayList once and then appended to; for example, [a] merged with [b,
		// c] yields an owned [a, b, c].
		if (!other.lines.isEmpty()) {
			if (partList.isEmpty()) {
				partList = other.lines;
				bitField &= ~32;
			} else {
				if ((bitField & 32) != 32) {
					partList = new ArrayList(partList);
					bitField |= 32;
				}
				partList.addAll(other.lines);
			}
		}
		if ((from_bit & 32) == 32) {
			NodeMessage value = other.headPart;
			if ((bitField & 64) == 64 && colorValue != NodeMessage.DEFAULT_INSTANCE) {
				NodeMessageBuilder sub = NodeMessage.newBuilder(colorValue);
				sub.mergeFrom(value);
				colorValue = sub.build();
			} else {
				colorValue = value;
			}
			bitField |= 64;
		}
		if ((from_bit & 64) == 64) {
			int value = other.speed;
			bitField |= 128;
			flags = value;
		}
		if (!other.props.isEmpty()) {
			if (listOne.isEmpty()) {
				listOne = other.props;
				bitField &= ~256;
			} else {
				if ((bitField & 256) != 256) {
					listOne = new ArrayList(listOne);
					bitField |= 256;
				}
				listOne.addAll(other.props);
			}
		}
		if (!other.categoryIds.isEmpty()) {
			if (listTwo.isEmpty()) {
				listTwo = other.categoryIds;
				bitField &= ~512;
			} else {
				if ((bitField & 512) != 512) {
					listTwo = new ArrayList(listTwo);
					bitField |= 512;
				}
				listTwo.addAll(other.categoryIds);
			}
		}
		if (!other.arcs.isEmpty()) {
			if (listThree.isEmpty()) {
				listThree = other.arcs;
				bitField &= ~1024;
			} else {
				if ((bitField & 1024) != 1024) {
					listThree = new ArrayList(listThree);
					bitField |= 1024;
				}
				listThree.addAll(other.arcs);
			}
		}
		if ((from_bit & 128) == 128) {
			FrameMessage value = other.frame;
			if ((bitField & 2048) == 2048 && extraValue != FrameMessage.DEFAULT_INSTANCE) {
				FrameMessageBuilder sub = FrameMessage.newBuilder(extraValue);
				sub.mergeFrom(value);
				extraValue = sub.build();
			} else {
				extraValue = value;
			}
			bitField |= 2048;
		}
		if (!other.gridIds.isEmpty()) {
			if (extraList.isEmpty()) {
				extraList = other.gridIds;
				bitField &= ~4096;
			} else {
				if ((bitField & 4096) != 4096) {
					extraList = new ArrayList(extraList);
					bitField |= 4096;
				}
				extraList.addAll(other.gridIds);
			}
		}
		if ((from_bit & 256) == 256) {
			ItemListMessage value = other.layout;
			if ((bitField & 8192) == 8192 && extraMessage != ItemListMessage.DEFAULT_INSTANCE) {
				// A fresh MessageBuilder, its list set to the empty list, takes the current value
				// first and the incoming value second.
				MessageBuilder sub = new MessageBuilder(0);
				sub.list = Collections.EMPTY_LIST;
				sub.mergeFrom(extraMessage);
				sub.mergeFrom(value);
				extraMessage = sub.build();
			} else {
				extraMessage = value;
			}
			bitField |= 8192;
		}
		// Extensions and unknown fields are combined after the known fields, with the other
		// message's unknown data placed after this builder's.
		mergeExtensionFields(other);
		unknownFields = unknownFields.concat(other.unknownFields);
	}

	@Override
	public final MergeableBuilder mergeFrom(ProtoMessage message) {
		mergeFrom((MechaSpec)message);
		return this;
	}

	@Override
	public final MergeableBuilder mergeFrom(CodedInput input, ExtensionLookup extensionRegistry) throws ProtoParseException {
		MechaSpec parsedMessage = null;
		try {
			MechaSpec.PARSER.getClass();
			// The MechaSpec constructor parses the whole stream. A successful parse is merged at
			// once and leaves parsedMessage null, so the finally block does nothing.
			MechaSpec result = new MechaSpec(input, extensionRegistry);
			mergeFrom(result);
			return this;
		} catch (ProtoParseException e) {
			// keep whatever was parsed before the failure
			parsedMessage = (MechaSpec)e.partialMessage;
			throw e;
		} finally {
			// On a parse failure this runs after the partial message is recorded, so its fields
			// are merged before the exception reaches the caller.
			if (parsedMessage != null) {
				mergeFrom(parsedMessage);
			}
		}
	}

	@Override
	public final Object clone() {
		// buildPartial freezes and disowns the lists, so both builders share them until one of
		// them appends and makes its own copy.
		ProtoBuilder copy = create();
		copy.mergeFrom(buildPartial());
		return copy;
	}
}
