/*
 * Applies an edited number to one channel of every part with a given id, then hands the rebuilt
 * part list to the editor activity. The channel comes from index, fixed at construction; invoke
 * maps each element of parts through MechaEditorActivity.withPoseChannel when its id matches
 * partId and keeps the others as they are, preserving order, before calling syncEntities with the
 * new list.
 */
package com.zenmefen.game.support;

import com.zenmefen.game.client.MechaEditorActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class PartScaleUpdater
	implements UnaryFunction
{
	/**
	 * Selects the pose channel: 0 to 5 use the same channel number, 6 uses channel 7, 7 uses
	 * channel 6, and any other value uses channel 8.
	 */
	public final int index;
	public final MechaEditorActivity activity;
	/**
	 * Elements are cast to BoneNode, so every element must be one; the list itself is only read
	 * here.
	 */
	public final List parts;
	/**
	 * Compared with each part's id through Strings.equal; every matching part is updated, not just
	 * the first.
	 */
	public final String partId;

	public PartScaleUpdater(MechaEditorActivity activity, List parts, String partId, int index)
	{
		this.index = index;
		this.activity = activity;
		this.parts = parts;
		this.partId = partId;
	}

	@Override
	public final Object invoke(Object obj)
	{
		int index = this.index;
		kotlin.Unit unit = Unit2.INSTANCE;
		String id = this.partId;
		Iterable<BoneNode> iterable = this.parts;
		MechaEditorActivity editor = this.activity;
		// The argument must be a Float; unboxing null throws NullPointerException.
		float value = (Float) obj;
		switch (index)
		{
			case 0:
				int zero = MechaEditorActivity.ZERO;
				// Builds a new list presized through CollectionSizesKt.sizeFor, so syncEntities
				// receives a fresh list and parts is not modified.
				ArrayList arrayList = new ArrayList<>(CollectionSizesKt.sizeFor(iterable, 10));
				for (Object part : iterable)
				{
					// Example: parts with ids x, y, x and partId x update the first and third
					// parts and copy y unchanged, keeping the order x, y, x.
					boolean matches = Strings.equal(((BoneNode) part).getId(), id);
					Object updated = part;
					if (matches)
					{
						updated = editor.withPoseChannel(
							(BoneNode) part,
							0,
							value
						);
					}
					arrayList.add(updated);
				}

				// syncEntities runs once per invoke, only after every part has been mapped.
				editor.syncEntities(arrayList);
				return unit;
			case 1:
				zero = MechaEditorActivity.ZERO;
				arrayList = new ArrayList(CollectionSizesKt.sizeFor(iterable, 10));
				for (Iterator<BoneNode> it = iterable.iterator(); it.hasNext(); )
				{
					Object part = it.next();
					boolean matches = Strings.equal(((BoneNode) part).getId(), id);
					Object updated = part;
					if (matches)
					{
						updated = editor.withPoseChannel(
							(BoneNode) part,
							1,
							value
						);
					}
					arrayList.add(updated);
				}

				editor.syncEntities(arrayList);
				return unit;
			case 2:
				zero = MechaEditorActivity.ZERO;
				arrayList = new ArrayList(CollectionSizesKt.sizeFor(iterable, 10));
				for (Iterator<BoneNode> it = iterable.iterator(); it.hasNext(); )
				{
					Object part = it.next();
					boolean matches = Strings.equal(((BoneNode) part).getId(), id);
					Object updated = part;
					if (matches)
					{
						updated = editor.withPoseChannel(
							(BoneNode) part,
							2,
							value
						);
					}
					arrayList.add(updated);
				}

				editor.syncEntities(arrayList);
				return unit;
			case 3:
				zero = MechaEditorActivity.ZERO;
				arrayList = new ArrayList(CollectionSizesKt.sizeFor(iterable, 10));
				for (Iterator<BoneNode> it = iterable.iterator(); it.hasNext(); )
				{
					Object part = it.next();
					boolean matches = Strings.equal(((BoneNode) part).getId(), id);
					Object updated = part;
					if (matches)
					{
						updated = editor.withPoseChannel(
							(BoneNode) part,
							3,
							value
						);
					}
					arrayList.add(updated);
				}

				editor.syncEntities(arrayList);
				return unit;
			case 4:
				zero = MechaEditorActivity.ZERO;
				arrayList = new ArrayList(CollectionSizesKt.sizeFor(iterable, 10));
				for (Iterator<BoneNode> it = iterable.iterator(); it.hasNext(); )
				{
					Object part = it.next();
					boolean matches = Strings.equal(((BoneNode) part).getId(), id);
					Object updated = part;
					if (matches)
					{
						updated = editor.withPoseChannel(
							(BoneNode) part,
							4,
							value
						);
					}
					arrayList.add(updated);
				}

				editor.syncEntities(arrayList);
				return unit;
			case 5:
				zero = MechaEditorActivity.ZERO;
				arrayList = new ArrayList(CollectionSizesKt.sizeFor(iterable, 10));
				for (Iterator<BoneNode> it = iterable.iterator(); it.hasNext(); )
				{
					Object part = it.next();
					boolean matches = Strings.equal(((BoneNode) part).getId(), id);
					Object updated = part;
					if (matches)
					{
						updated = editor.withPoseChannel(
							(BoneNode) part,
							5,
							value
						);
					}
					arrayList.add(updated);
				}

				editor.syncEntities(arrayList);
				return unit;
			// Cases 6 and 7 swap: index 6 writes channel 7 and index 7 writes channel 6.
			case 6:
				zero = MechaEditorActivity.ZERO;
				arrayList = new ArrayList(CollectionSizesKt.sizeFor(iterable, 10));
				for (Iterator<BoneNode> it = iterable.iterator(); it.hasNext(); )
				{
					Object part = it.next();
					boolean matches = Strings.equal(((BoneNode) part).getId(), id);
					Object updated = part;
					if (matches)
					{
						updated = editor.withPoseChannel(
							(BoneNode) part,
							7,
							value
						);
					}
					arrayList.add(updated);
				}

				editor.syncEntities(arrayList);
				return unit;
			case 7:
				zero = MechaEditorActivity.ZERO;
				arrayList = new ArrayList(CollectionSizesKt.sizeFor(iterable, 10));
				for (Iterator<BoneNode> it = iterable.iterator(); it.hasNext(); )
				{
					Object part = it.next();
					boolean matches = Strings.equal(((BoneNode) part).getId(), id);
					Object updated = part;
					if (matches)
					{
						updated = editor.withPoseChannel(
							(BoneNode) part,
							6,
							value
						);
					}
					arrayList.add(updated);
				}

				editor.syncEntities(arrayList);
				return unit;
			// Any index above 7, or a negative one, writes channel 8.
			default:
				zero = MechaEditorActivity.ZERO;
				arrayList = new ArrayList(CollectionSizesKt.sizeFor(iterable, 10));
				for (Iterator<BoneNode> it = iterable.iterator(); it.hasNext(); )
				{
					Object part = it.next();
					boolean matches = Strings.equal(((BoneNode) part).getId(), id);
					Object updated = part;
					if (matches)
					{
						updated = editor.withPoseChannel(
							(BoneNode) part,
							8,
							value
						);
					}
					arrayList.add(updated);
				}

				editor.syncEntities(arrayList);
				return unit;
		}
	}
}
