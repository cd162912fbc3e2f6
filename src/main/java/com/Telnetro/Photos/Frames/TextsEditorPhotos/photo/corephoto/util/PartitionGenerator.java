/*
 * Builds lists of collage layout objects grouped by how many photos they hold, in two families.
 * partitionsOfSize returns new instances of dedicated fixed layout classes for one to five photos.
 * flexiblePartitionsOfSize returns dedicated flexible classes plus ArrangedLayout and
 * BorderedLayout objects built from int arrays whose entries add up to the photo count. Counts 1
 * to 9 are written out by hand, and any other count is generated by addSplitPartitions. Both
 * per-count methods stamp each layout with its list position through setIndex, and
 * allPartitionsUpTo and allFlexiblePartitions concatenate the per-count lists. No state is kept
 * between calls: every call builds a new list and new layout objects.
 */
package com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.util;

import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.FrameLayout;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.CollageLayout;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.fixed.OnePhotoFixedLayout1;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.fixed.OnePhotoFixedLayout2;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.fixed.OnePhotoFixedLayout3;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.fixed.OnePhotoFixedLayout4;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.fixed.OnePhotoFixedLayout5;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.fixed.OnePhotoFixedLayout6;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.fixed.OnePhotoFixedLayout7;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.fixed.OnePhotoFixedLayout8;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.fixed.TwoPhotoFixedLayout1;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.fixed.TwoPhotoFixedLayout2;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.fixed.TwoPhotoFixedLayout3;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.fixed.TwoPhotoFixedLayout4;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.fixed.TwoPhotoFixedLayout5;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.fixed.TwoPhotoFixedLayout6;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.fixed.TwoPhotoFixedLayout7;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.fixed.TwoPhotoFixedLayout8;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.fixed.TwoPhotoFixedLayout9;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.fixed.TwoPhotoFixedLayout10;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.fixed.TwoPhotoFixedLayout11;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.fixed.TwoPhotoFixedLayout12;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.fixed.TwoPhotoFixedLayout13;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.fixed.TwoPhotoFixedLayout14;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.fixed.TwoPhotoFixedLayout15;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.fixed.TwoPhotoFixedLayout16;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.fixed.TwoPhotoFixedLayout17;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.fixed.TwoPhotoFixedLayout18;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.fixed.TwoPhotoFixedLayout19;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.fixed.TwoPhotoFixedLayout20;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.fixed.TwoPhotoFixedLayout21;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.fixed.TwoPhotoFixedLayout22;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.fixed.TwoPhotoFixedLayout23;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.fixed.TwoPhotoFixedLayout24;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.fixed.TwoPhotoFixedLayout25;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.fixed.TwoPhotoFixedLayout26;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.fixed.TwoPhotoFixedLayout27;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.fixed.TwoPhotoFixedLayout28;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.fixed.ThreePhotoFixedLayout1;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.fixed.ThreePhotoFixedLayout2;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.fixed.ThreePhotoFixedLayout3;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.fixed.ThreePhotoFixedLayout4;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.fixed.ThreePhotoFixedLayout5;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.fixed.ThreePhotoFixedLayout6;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.fixed.ThreePhotoFixedLayout7;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.fixed.ThreePhotoFixedLayout8;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.fixed.ThreePhotoFixedLayout9;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.fixed.ThreePhotoFixedLayout10;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.fixed.ThreePhotoFixedLayout11;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.fixed.ThreePhotoFixedLayout12;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.fixed.ThreePhotoFixedLayout13;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.fixed.ThreePhotoFixedLayout14;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.fixed.ThreePhotoFixedLayout15;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.fixed.ThreePhotoFixedLayout16;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.fixed.ThreePhotoFixedLayout17;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.fixed.ThreePhotoFixedLayout18;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.fixed.ThreePhotoFixedLayout19;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.fixed.ThreePhotoFixedLayout20;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.fixed.ThreePhotoFixedLayout21;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.fixed.ThreePhotoFixedLayout22;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.fixed.ThreePhotoFixedLayout23;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.fixed.ThreePhotoFixedLayout24;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.fixed.ThreePhotoFixedLayout25;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.fixed.ThreePhotoFixedLayout26;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.fixed.ThreePhotoFixedLayout27;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.fixed.ThreePhotoFixedLayout28;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.fixed.FourPhotoFixedLayout1;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.fixed.FourPhotoFixedLayout2;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.fixed.FourPhotoFixedLayout3;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.fixed.FourPhotoFixedLayout4;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.fixed.FourPhotoFixedLayout5;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.fixed.FourPhotoFixedLayout6;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.fixed.FourPhotoFixedLayout7;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.fixed.FourPhotoFixedLayout8;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.fixed.FourPhotoFixedLayout9;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.fixed.FourPhotoFixedLayout10;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.fixed.FourPhotoFixedLayout11;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.fixed.FourPhotoFixedLayout12;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.fixed.FourPhotoFixedLayout13;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.fixed.FourPhotoFixedLayout14;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.fixed.FourPhotoFixedLayout15;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.fixed.FourPhotoFixedLayout16;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.fixed.FourPhotoFixedLayout17;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.fixed.FourPhotoFixedLayout18;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.fixed.FourPhotoFixedLayout19;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.fixed.FourPhotoFixedLayout20;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.fixed.FourPhotoFixedLayout21;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.fixed.FourPhotoFixedLayout22;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.fixed.FourPhotoFixedLayout23;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.fixed.FourPhotoFixedLayout24;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.fixed.FourPhotoFixedLayout25;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.fixed.FourPhotoFixedLayout26;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.fixed.FourPhotoFixedLayout27;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.fixed.FourPhotoFixedLayout28;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.fixed.FourPhotoFixedLayout29;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.fixed.FourPhotoFixedLayout30;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.fixed.FourPhotoFixedLayout31;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.fixed.FourPhotoFixedLayout32;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.fixed.FivePhotoFixedLayout1;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.fixed.FivePhotoFixedLayout2;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.fixed.FivePhotoFixedLayout3;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.fixed.FivePhotoFixedLayout4;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.fixed.FivePhotoFixedLayout5;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.fixed.FivePhotoFixedLayout6;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.fixed.FivePhotoFixedLayout7;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.fixed.FivePhotoFixedLayout8;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.flexible.ArrangedLayout;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.flexible.BorderedLayout;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.flexible.OnePhotoFlexibleLayout1;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.flexible.OnePhotoFlexibleLayout2;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.flexible.OnePhotoFlexibleLayout3;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.flexible.OnePhotoFlexibleLayout4;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.flexible.TwoPhotoFlexibleLayout1;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.flexible.TwoPhotoFlexibleLayout2;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.flexible.TwoPhotoFlexibleLayout3;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.flexible.TwoPhotoFlexibleLayout4;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.flexible.TwoPhotoFlexibleLayout5;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.flexible.TwoPhotoFlexibleLayout6;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.flexible.ThreePhotoFlexibleLayout1;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.flexible.ThreePhotoFlexibleLayout2;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.flexible.ThreePhotoFlexibleLayout3;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.flexible.ThreePhotoFlexibleLayout4;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.flexible.ThreePhotoFlexibleLayout5;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.flexible.ThreePhotoFlexibleLayout6;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.flexible.ThreePhotoFlexibleLayout7;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.flexible.ThreePhotoFlexibleLayout8;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.flexible.ThreePhotoFlexibleLayout9;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.flexible.ThreePhotoFlexibleLayout10;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.flexible.ThreePhotoFlexibleLayout11;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.flexible.ThreePhotoFlexibleLayout12;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.flexible.FourPhotoFlexibleLayout1;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.flexible.FourPhotoFlexibleLayout2;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.flexible.FourPhotoFlexibleLayout3;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.flexible.FourPhotoFlexibleLayout4;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.flexible.FourPhotoFlexibleLayout5;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.flexible.FourPhotoFlexibleLayout6;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.flexible.FourPhotoFlexibleLayout7;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.flexible.FourPhotoFlexibleLayout8;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.flexible.FourPhotoFlexibleLayout9;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.flexible.FourPhotoFlexibleLayout10;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.flexible.FourPhotoFlexibleLayout11;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.flexible.FourPhotoFlexibleLayout12;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.flexible.FivePhotoFlexibleLayout1;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.flexible.FivePhotoFlexibleLayout2;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.flexible.FivePhotoFlexibleLayout3;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.flexible.FivePhotoFlexibleLayout4;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.flexible.FivePhotoFlexibleLayout5;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.flexible.FivePhotoFlexibleLayout6;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.flexible.FivePhotoFlexibleLayout7;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.flexible.FivePhotoFlexibleLayout8;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.flexible.FivePhotoFlexibleLayout9;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.flexible.FivePhotoFlexibleLayout10;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.flexible.FivePhotoFlexibleLayout11;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.flexible.FivePhotoFlexibleLayout12;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.flexible.SixPhotoFlexibleLayout1;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.flexible.SixPhotoFlexibleLayout2;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.flexible.SixPhotoFlexibleLayout3;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.flexible.SixPhotoFlexibleLayout4;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.flexible.SixPhotoFlexibleLayout5;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.flexible.SixPhotoFlexibleLayout6;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.flexible.SixPhotoFlexibleLayout7;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.flexible.SixPhotoFlexibleLayout8;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.flexible.five.FivePhotoFlexibleLayout13;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.flexible.six.SixPhotoFlexibleLayout9;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.flexible.six.SixPhotoFlexibleLayout10;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.flexible.six.SixPhotoFlexibleLayout11;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.flexible.six.SixPhotoFlexibleLayout12;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.flexible.six.SixPhotoFlexibleLayout13;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.flexible.six.SixPhotoFlexibleLayout14;

import java.util.ArrayList;
import java.util.List;

/**
 * A static-only factory with no fields, so its methods can be called in any order and from any
 * caller without setup. Every int array this class hands to ArrangedLayout or BorderedLayout has
 * entries that sum to the photo count of the list it goes into. For example, {1, 2, 2} sits under
 * five photos and {3, 1, 3, 1} under eight. That pattern holds for both the written-out cases and
 * the generated ones, and new entries should follow it.
 */
public class PartitionGenerator {

    /**
     * Generates evenly split arrangements of n for group sizes 3, 4 and 5. For each size it works
     * out how many groups are needed and places the leftover, or a full group when n divides
     * evenly, at one slot. It then moves that slot across every position, adding a BorderedLayout
     * and an ArrangedLayout for each placement. For positive n this adds 2 × (ceil(n/3) +
     * ceil(n/4) + ceil(n/5)) layouts, so n = 10 gives 2 × (4 + 3 + 2) = 18. The list is appended
     * to, not cleared, so anything already in it stays ahead of the new entries.
     */
    private static void addSplitPartitions(List list, int n) {
        // Group sizes run 3, 4 and 5 because the bound 6 is exclusive. Admitting 6 would add a
        // fourth pass contributing ceil(n/6) more arrangements, each as two layouts.
        for (int gridSize = 3; gridSize < 6; gridSize++) {
            // count starts as the number of full groups. With n = 10 and gridSize 3 that is 3 full
            // groups, leaving remainder 1.
            int count = n / gridSize;
            int remainder = n % gridSize;
            // An exact split has no short group, so the slot that would carry the leftover carries
            // a whole gridSize instead and count is left alone. For example, n = 10 with gridSize
            // 5 gives count 2 and remainder 5. Otherwise one extra slot is added for the leftover,
            // turning three groups of 3 plus 1 into count 4. Either way each arrangement sums to
            // n, since (count - 1) × gridSize + remainder equals n.
            if (remainder == 0){
                remainder = gridSize;
            }else {count++;}

            // Sized to count, which is ceil(n/gridSize) for positive n. For n = 0, count stays 0,
            // the array is empty and the row loop never runs.
            int[] arrangement = new int[count];
            // One pass per slot, each putting the remainder at slot row. For n = 10 and gridSize 3
            // the passes give {1,3,3,3}, {3,1,3,3}, {3,3,1,3} and {3,3,3,1}. For gridSize 4 they
            // give {2,4,4}, {4,2,4} and {4,4,2}. When the split is exact every entry equals
            // gridSize, so each pass yields the same arrangement, as with {5,5} twice for n = 10.
            for (int row = 0; row < count; row++) {

                // Every slot is reset to gridSize before the remainder is written, because the
                // slot set by the previous pass still holds its remainder. Without this reset, the
                // second pass for n = 10 and gridSize 3 would produce {1,1,3,3}, which sums to 8
                // instead of 10.
                for (int i = 0; i < count; i++) {
                    arrangement[i] = gridSize;
                }
                arrangement[row] = remainder;

                // add both layout kinds for this arrangement
                list.add(new BorderedLayout(arrangement));
                // Here each arrangement appears as a BorderedLayout immediately followed by an
                // ArrangedLayout. The written-out cases of flexiblePartitionsOfSize do the
                // opposite, listing all ArrangedLayout entries before all BorderedLayout ones. The
                // index later set by setIndex follows this interleaved order, so for n = 10
                // indices 0 and 1 are the bordered and arranged forms of {1,3,3,3}.
                list.add(new ArrangedLayout(arrangement));
            }
        }
    }

    /**
     * Concatenates the fixed-layout lists for 1 through numPieces photos, smallest count first.
     * Counts that partitionsOfSize has no case for, anything above 5, contribute empty lists, so
     * numPieces = 7 yields the same layout types as 5. A numPieces of 0 or less skips the loop and
     * returns an empty list.
     */
    public static List allPartitionsUpTo(int numPieces) {
        List list = new ArrayList<>();
        for (int i = 1; i <= numPieces; i++) {
            // Each per-count list was numbered from 0 on its own, so indices repeat in the
            // combined list: the first one-photo layout and the first two-photo layout both carry
            // index 0. An index identifies a layout only together with its photo count. With
            // numPieces = 5 the combined list holds 8 + 28 + 28 + 32 + 8 = 104 layouts.
            list.addAll(PartitionGenerator.partitionsOfSize(i));
        }
        return list;
    }

    /**
     * Concatenates the flexible lists for 1 through 10 photos in ascending order. Counts 1 to 9
     * come from the written-out cases, and 10 is produced by addSplitPartitions through the
     * default branch. As with allPartitionsUpTo, indices restart at 0 for each photo count and so
     * are not unique across the result.
     */
    public static List allFlexiblePartitions() {
        List list = new ArrayList<>();
        // The range 1 to 10 is fixed, giving 4 + 8 + 16 + 24 + 33 + 42 + 44 + 26 + 31 + 18 = 246
        // layouts in total. Raising the bound would take 11 and beyond from the generated splits,
        // since no written-out case covers them.
        for (int i = 1; i <= 10; i++) {
            list.addAll(PartitionGenerator.flexiblePartitionsOfSize(i));
        }
        return list;
    }

    /**
     * Returns new instances of the fixed layout classes for the given photo count, in the order
     * listed, each numbered with its list position. The switch has no default, so a count outside
     * 1 to 5, including 0 or a negative number, yields an empty list rather than an error.
     */
    public static List partitionsOfSize(int numPieces) {
        // The list is created as ArrayList<FrameLayout> but held as a raw List, so add accepts any
        // object. Nothing checks element types until the CollageLayout cast in the numbering loop
        // below.
        List list = new ArrayList<FrameLayout>();
        // Sizes per count are 8 for one photo, 28 for two, 28 for three, 32 for four and 8 for
        // five. Inserting a layout in the middle of a case shifts the index of every later entry
        // in that case, because indices come purely from position.
        switch (numPieces) {
            case 1:
                list.add(new OnePhotoFixedLayout1());
                list.add(new OnePhotoFixedLayout2());
                list.add(new OnePhotoFixedLayout3());
                list.add(new OnePhotoFixedLayout4());
                list.add(new OnePhotoFixedLayout5());
                list.add(new OnePhotoFixedLayout6());
                list.add(new OnePhotoFixedLayout7());
                list.add(new OnePhotoFixedLayout8());
                break;
            case 2:
                list.add(new TwoPhotoFixedLayout1());
                list.add(new TwoPhotoFixedLayout2());
                list.add(new TwoPhotoFixedLayout3());
                list.add(new TwoPhotoFixedLayout4());
                list.add(new TwoPhotoFixedLayout5());
                list.add(new TwoPhotoFixedLayout6());
                list.add(new TwoPhotoFixedLayout7());
                list.add(new TwoPhotoFixedLayout8());
                list.add(new TwoPhotoFixedLayout9());
                list.add(new TwoPhotoFixedLayout10());
                list.add(new TwoPhotoFixedLayout11());
                list.add(new TwoPhotoFixedLayout12());
                list.add(new TwoPhotoFixedLayout13());
                list.add(new TwoPhotoFixedLayout14());
                list.add(new TwoPhotoFixedLayout15());
                list.add(new TwoPhotoFixedLayout16());
                list.add(new TwoPhotoFixedLayout17());
                list.add(new TwoPhotoFixedLayout18());
                list.add(new TwoPhotoFixedLayout19());
                list.add(new TwoPhotoFixedLayout20());
                list.add(new TwoPhotoFixedLayout21());
                list.add(new TwoPhotoFixedLayout22());
                list.add(new TwoPhotoFixedLayout23());
                list.add(new TwoPhotoFixedLayout24());
                list.add(new TwoPhotoFixedLayout25());
                list.add(new TwoPhotoFixedLayout26());
                list.add(new TwoPhotoFixedLayout27());
                list.add(new TwoPhotoFixedLayout28());
                break;
            case 3:
                list.add(new ThreePhotoFixedLayout1());
                list.add(new ThreePhotoFixedLayout2());
                list.add(new ThreePhotoFixedLayout3());
                list.add(new ThreePhotoFixedLayout4());
                list.add(new ThreePhotoFixedLayout5());
                list.add(new ThreePhotoFixedLayout6());
                list.add(new ThreePhotoFixedLayout7());
                list.add(new ThreePhotoFixedLayout8());
                list.add(new ThreePhotoFixedLayout9());
                list.add(new ThreePhotoFixedLayout10());
                list.add(new ThreePhotoFixedLayout11());
                list.add(new ThreePhotoFixedLayout12());
                list.add(new ThreePhotoFixedLayout13());
                list.add(new ThreePhotoFixedLayout14());
                list.add(new ThreePhotoFixedLayout15());
                list.add(new ThreePhotoFixedLayout16());
                list.add(new ThreePhotoFixedLayout17());
                list.add(new ThreePhotoFixedLayout18());
                list.add(new ThreePhotoFixedLayout19());
                list.add(new ThreePhotoFixedLayout20());
                list.add(new ThreePhotoFixedLayout21());
                list.add(new ThreePhotoFixedLayout22());
                list.add(new ThreePhotoFixedLayout23());
                list.add(new ThreePhotoFixedLayout24());
                list.add(new ThreePhotoFixedLayout25());
                list.add(new ThreePhotoFixedLayout26());
                list.add(new ThreePhotoFixedLayout27());
                list.add(new ThreePhotoFixedLayout28());
                break;
            // Four photos has the largest fixed set: 32 classes, indexed 0 to 31 after numbering.
            case 4:
                list.add(new FourPhotoFixedLayout1());
                list.add(new FourPhotoFixedLayout2());
                list.add(new FourPhotoFixedLayout3());
                list.add(new FourPhotoFixedLayout4());
                list.add(new FourPhotoFixedLayout5());
                list.add(new FourPhotoFixedLayout6());
                list.add(new FourPhotoFixedLayout7());
                list.add(new FourPhotoFixedLayout8());
                list.add(new FourPhotoFixedLayout9());
                list.add(new FourPhotoFixedLayout10());
                list.add(new FourPhotoFixedLayout11());
                list.add(new FourPhotoFixedLayout12());
                list.add(new FourPhotoFixedLayout13());
                list.add(new FourPhotoFixedLayout14());
                list.add(new FourPhotoFixedLayout15());
                list.add(new FourPhotoFixedLayout16());
                list.add(new FourPhotoFixedLayout17());
                list.add(new FourPhotoFixedLayout18());
                list.add(new FourPhotoFixedLayout19());
                list.add(new FourPhotoFixedLayout20());
                list.add(new FourPhotoFixedLayout21());
                list.add(new FourPhotoFixedLayout22());
                list.add(new FourPhotoFixedLayout23());
                list.add(new FourPhotoFixedLayout24());
                list.add(new FourPhotoFixedLayout25());
                list.add(new FourPhotoFixedLayout26());
                list.add(new FourPhotoFixedLayout27());
                list.add(new FourPhotoFixedLayout28());
                list.add(new FourPhotoFixedLayout29());
                list.add(new FourPhotoFixedLayout30());
                list.add(new FourPhotoFixedLayout31());
                list.add(new FourPhotoFixedLayout32());
                break;
            // Five photos is the highest count with fixed layouts. Larger counts match no case and
            // leave the list empty.
            case 5:
                list.add(new FivePhotoFixedLayout1());
                list.add(new FivePhotoFixedLayout2());
                list.add(new FivePhotoFixedLayout3());
                list.add(new FivePhotoFixedLayout4());
                list.add(new FivePhotoFixedLayout5());
                list.add(new FivePhotoFixedLayout6());
                list.add(new FivePhotoFixedLayout7());
                list.add(new FivePhotoFixedLayout8());
                break;
        }
        // number each layout by its position in the list
        for (int i = 0; i < list.size(); i++) {
            ((CollageLayout) list.get(i)).setIndex(i);
        }
        // Each element has now been given its position through setIndex. Because of the cast,
        // every entry placed in the list must be a CollageLayout, or the numbering loop throws
        // ClassCastException before anything is returned. An empty list skips numbering and is
        // returned as is.
        return list;
    }

    /**
     * Returns the flexible layouts for the given photo count. For 1 to 6 photos, dedicated classes
     * come first; for 2 to 9 photos these are followed by ArrangedLayout and then BorderedLayout
     * objects built from int arrays whose entries sum to the count. Any other count, 10 and above
     * as well as 0 or below, goes to addSplitPartitions. Each layout is then numbered with its
     * position in the returned list.
     */
    public static List flexiblePartitionsOfSize(int numPieces) {
        List list = new ArrayList<FrameLayout>();
        switch (numPieces) {
            // A single photo gets only dedicated classes, with no ArrangedLayout or
            // BorderedLayout. The list has 4 entries, indexed 0 to 3.
            case 1:
                list.add(new OnePhotoFlexibleLayout1());
                list.add(new OnePhotoFlexibleLayout2());
                list.add(new OnePhotoFlexibleLayout3());
                list.add(new OnePhotoFlexibleLayout4());
                break;
            // 8 entries: six dedicated classes at indices 0 to 5, then the split {1, 1} once as
            // ArrangedLayout at index 6 and once as BorderedLayout at index 7.
            case 2:
                list.add(new TwoPhotoFlexibleLayout1());
                list.add(new TwoPhotoFlexibleLayout2());
                list.add(new TwoPhotoFlexibleLayout3());
                list.add(new TwoPhotoFlexibleLayout4());
                list.add(new TwoPhotoFlexibleLayout5());
                list.add(new TwoPhotoFlexibleLayout6());
                list.add(new ArrangedLayout(new int[]{1, 1}));
                list.add(new BorderedLayout(new int[]{1, 1}));
                break;
            // 16 entries: twelve dedicated classes at 0 to 11, ArrangedLayout for {1, 2} and {1,
            // 1, 1} at 12 and 13, and BorderedLayout for the same two splits at 14 and 15. Only
            // the ordering {1, 2} is listed, not {2, 1}.
            case 3:
                list.add(new ThreePhotoFlexibleLayout1());
                list.add(new ThreePhotoFlexibleLayout2());
                list.add(new ThreePhotoFlexibleLayout3());
                list.add(new ThreePhotoFlexibleLayout4());
                list.add(new ThreePhotoFlexibleLayout5());
                list.add(new ThreePhotoFlexibleLayout6());
                list.add(new ThreePhotoFlexibleLayout7());
                list.add(new ThreePhotoFlexibleLayout8());
                list.add(new ThreePhotoFlexibleLayout9());
                list.add(new ThreePhotoFlexibleLayout10());
                list.add(new ThreePhotoFlexibleLayout11());
                list.add(new ThreePhotoFlexibleLayout12());
                list.add(new ArrangedLayout(new int[]{1, 2}));
                list.add(new ArrangedLayout(new int[]{1, 1, 1}));
                list.add(new BorderedLayout(new int[]{1, 2}));
                list.add(new BorderedLayout(new int[]{1, 1, 1}));
                break;
            // 24 entries: 12 dedicated classes, 6 ArrangedLayout and 6 BorderedLayout. The two
            // sets of arrays differ by one member: ArrangedLayout gets {2, 2} where BorderedLayout
            // gets {1, 3}. Both sets share {3, 1}, {1, 2, 1}, {1, 1, 2}, {2, 1, 1} and {1, 1, 1,
            // 1}.
            case 4:
                list.add(new FourPhotoFlexibleLayout1());
                list.add(new FourPhotoFlexibleLayout2());
                list.add(new FourPhotoFlexibleLayout3());
                list.add(new FourPhotoFlexibleLayout4());
                list.add(new FourPhotoFlexibleLayout5());
                list.add(new FourPhotoFlexibleLayout6());
                list.add(new FourPhotoFlexibleLayout7());
                list.add(new FourPhotoFlexibleLayout8());
                list.add(new FourPhotoFlexibleLayout9());
                list.add(new FourPhotoFlexibleLayout10());
                list.add(new FourPhotoFlexibleLayout11());
                list.add(new FourPhotoFlexibleLayout12());
                list.add(new ArrangedLayout(new int[]{2, 2}));
                list.add(new ArrangedLayout(new int[]{3, 1}));
                list.add(new ArrangedLayout(new int[]{1, 2, 1}));
                list.add(new ArrangedLayout(new int[]{1, 1, 2}));
                list.add(new ArrangedLayout(new int[]{2, 1, 1}));
                list.add(new ArrangedLayout(new int[]{1, 1, 1, 1}));
                list.add(new BorderedLayout(new int[]{3, 1}));
                list.add(new BorderedLayout(new int[]{1, 3}));
                list.add(new BorderedLayout(new int[]{1, 2, 1}));
                list.add(new BorderedLayout(new int[]{1, 1, 2}));
                list.add(new BorderedLayout(new int[]{2, 1, 1}));
                list.add(new BorderedLayout(new int[]{1, 1, 1, 1}));
                break;
            // 33 entries: 13 dedicated classes, then the same ten arrays for each of
            // ArrangedLayout and BorderedLayout. The arrays are every ordering of {1, 2, 2}, {2,
            // 3}, {1, 1, 3} and {1, 4}: 3 + 2 + 3 + 2 = 10. ArrangedLayout entries sit at 13 to 22
            // and their BorderedLayout counterparts ten places later.
            case 5:
                list.add(new FivePhotoFlexibleLayout1());
                list.add(new FivePhotoFlexibleLayout2());
                list.add(new FivePhotoFlexibleLayout3());
                list.add(new FivePhotoFlexibleLayout4());
                list.add(new FivePhotoFlexibleLayout5());
                list.add(new FivePhotoFlexibleLayout6());
                list.add(new FivePhotoFlexibleLayout7());
                list.add(new FivePhotoFlexibleLayout8());
                list.add(new FivePhotoFlexibleLayout9());
                list.add(new FivePhotoFlexibleLayout10());
                list.add(new FivePhotoFlexibleLayout11());
                list.add(new FivePhotoFlexibleLayout12());
                list.add(new FivePhotoFlexibleLayout13());
                list.add(new ArrangedLayout(new int[]{1, 2, 2}));
                list.add(new ArrangedLayout(new int[]{2, 1, 2}));
                list.add(new ArrangedLayout(new int[]{2, 2, 1}));
                list.add(new ArrangedLayout(new int[]{2, 3}));
                list.add(new ArrangedLayout(new int[]{3, 2}));
                list.add(new ArrangedLayout(new int[]{1, 1, 3}));
                list.add(new ArrangedLayout(new int[]{1, 3, 1}));
                list.add(new ArrangedLayout(new int[]{3, 1, 1}));
                list.add(new ArrangedLayout(new int[]{1, 4}));
                list.add(new ArrangedLayout(new int[]{4, 1}));
                list.add(new BorderedLayout(new int[]{1, 2, 2}));
                list.add(new BorderedLayout(new int[]{2, 1, 2}));
                list.add(new BorderedLayout(new int[]{2, 2, 1}));
                list.add(new BorderedLayout(new int[]{2, 3}));
                list.add(new BorderedLayout(new int[]{3, 2}));
                list.add(new BorderedLayout(new int[]{1, 1, 3}));
                list.add(new BorderedLayout(new int[]{1, 3, 1}));
                list.add(new BorderedLayout(new int[]{3, 1, 1}));
                list.add(new BorderedLayout(new int[]{1, 4}));
                list.add(new BorderedLayout(new int[]{4, 1}));
                break;
            // 42 entries: 14 dedicated classes, then 14 arrays for each layout kind. The arrays
            // are all six orderings of {1, 2, 3}, the three of {1, 1, 4}, both of {2, 4} and of
            // {1, 5}, and {3, 3}. Each BorderedLayout sits 14 places after the ArrangedLayout with
            // the same array.
            case 6:
                list.add(new SixPhotoFlexibleLayout1());
                list.add(new SixPhotoFlexibleLayout2());
                list.add(new SixPhotoFlexibleLayout3());
                list.add(new SixPhotoFlexibleLayout4());
                list.add(new SixPhotoFlexibleLayout5());
                list.add(new SixPhotoFlexibleLayout6());
                list.add(new SixPhotoFlexibleLayout7());
                list.add(new SixPhotoFlexibleLayout8());
                list.add(new SixPhotoFlexibleLayout9());
                list.add(new SixPhotoFlexibleLayout10());
                list.add(new SixPhotoFlexibleLayout11());
                list.add(new SixPhotoFlexibleLayout12());
                list.add(new SixPhotoFlexibleLayout13());
                list.add(new SixPhotoFlexibleLayout14());
                list.add(new ArrangedLayout(new int[]{1, 2, 3}));
                list.add(new ArrangedLayout(new int[]{1, 3, 2}));
                list.add(new ArrangedLayout(new int[]{2, 1, 3}));
                list.add(new ArrangedLayout(new int[]{2, 3, 1}));
                list.add(new ArrangedLayout(new int[]{3, 1, 2}));
                list.add(new ArrangedLayout(new int[]{3, 2, 1}));
                list.add(new ArrangedLayout(new int[]{1, 4, 1}));
                list.add(new ArrangedLayout(new int[]{1, 1, 4}));
                list.add(new ArrangedLayout(new int[]{4, 1, 1}));
                list.add(new ArrangedLayout(new int[]{2, 4}));
                list.add(new ArrangedLayout(new int[]{4, 2}));
                list.add(new ArrangedLayout(new int[]{1, 5}));
                list.add(new ArrangedLayout(new int[]{5, 1}));
                list.add(new ArrangedLayout(new int[]{3, 3}));
                list.add(new BorderedLayout(new int[]{1, 2, 3}));
                list.add(new BorderedLayout(new int[]{1, 3, 2}));
                list.add(new BorderedLayout(new int[]{2, 1, 3}));
                list.add(new BorderedLayout(new int[]{2, 3, 1}));
                list.add(new BorderedLayout(new int[]{3, 1, 2}));
                list.add(new BorderedLayout(new int[]{3, 2, 1}));
                list.add(new BorderedLayout(new int[]{1, 4, 1}));
                list.add(new BorderedLayout(new int[]{1, 1, 4}));
                list.add(new BorderedLayout(new int[]{4, 1, 1}));
                list.add(new BorderedLayout(new int[]{2, 4}));
                list.add(new BorderedLayout(new int[]{4, 2}));
                list.add(new BorderedLayout(new int[]{1, 5}));
                list.add(new BorderedLayout(new int[]{5, 1}));
                list.add(new BorderedLayout(new int[]{3, 3}));
                break;
            // From seven photos on there are no dedicated classes. The list holds 22
            // ArrangedLayout entries at indices 0 to 21, followed by BorderedLayout for the same
            // 22 arrays in the same order at 22 to 43. So index i and i + 22 share an array.
            case 7:
                list.add(new ArrangedLayout(new int[]{1, 5, 1}));
                list.add(new ArrangedLayout(new int[]{1, 1, 5}));
                list.add(new ArrangedLayout(new int[]{5, 1, 1}));
                list.add(new ArrangedLayout(new int[]{2, 4, 1}));
                list.add(new ArrangedLayout(new int[]{2, 1, 4}));
                list.add(new ArrangedLayout(new int[]{1, 2, 4}));
                list.add(new ArrangedLayout(new int[]{1, 4, 2}));
                list.add(new ArrangedLayout(new int[]{4, 1, 2}));
                list.add(new ArrangedLayout(new int[]{4, 2, 1}));
                list.add(new ArrangedLayout(new int[]{2, 2, 3}));
                list.add(new ArrangedLayout(new int[]{2, 3, 2}));
                list.add(new ArrangedLayout(new int[]{3, 2, 2}));
                list.add(new ArrangedLayout(new int[]{2, 2, 2, 1}));
                list.add(new ArrangedLayout(new int[]{2, 2, 1, 2}));
                list.add(new ArrangedLayout(new int[]{2, 1, 2, 2}));
                list.add(new ArrangedLayout(new int[]{1, 2, 2, 2}));
                list.add(new ArrangedLayout(new int[]{1, 6}));
                list.add(new ArrangedLayout(new int[]{6, 1}));
                list.add(new ArrangedLayout(new int[]{2, 5}));
                list.add(new ArrangedLayout(new int[]{5, 2}));
                list.add(new ArrangedLayout(new int[]{3, 4}));
                list.add(new ArrangedLayout(new int[]{4, 3}));
                list.add(new BorderedLayout(new int[]{1, 5, 1}));
                list.add(new BorderedLayout(new int[]{1, 1, 5}));
                list.add(new BorderedLayout(new int[]{5, 1, 1}));
                list.add(new BorderedLayout(new int[]{2, 4, 1}));
                list.add(new BorderedLayout(new int[]{2, 1, 4}));
                list.add(new BorderedLayout(new int[]{1, 2, 4}));
                list.add(new BorderedLayout(new int[]{1, 4, 2}));
                list.add(new BorderedLayout(new int[]{4, 1, 2}));
                list.add(new BorderedLayout(new int[]{4, 2, 1}));
                list.add(new BorderedLayout(new int[]{2, 2, 3}));
                list.add(new BorderedLayout(new int[]{2, 3, 2}));
                list.add(new BorderedLayout(new int[]{3, 2, 2}));
                list.add(new BorderedLayout(new int[]{2, 2, 2, 1}));
                list.add(new BorderedLayout(new int[]{2, 2, 1, 2}));
                list.add(new BorderedLayout(new int[]{2, 1, 2, 2}));
                list.add(new BorderedLayout(new int[]{1, 2, 2, 2}));
                list.add(new BorderedLayout(new int[]{1, 6}));
                list.add(new BorderedLayout(new int[]{6, 1}));
                list.add(new BorderedLayout(new int[]{2, 5}));
                list.add(new BorderedLayout(new int[]{5, 2}));
                list.add(new BorderedLayout(new int[]{3, 4}));
                list.add(new BorderedLayout(new int[]{4, 3}));
                break;
            // 26 entries: 13 arrays, each once as ArrangedLayout at 0 to 12 and then once as
            // BorderedLayout at 13 to 25, in the same order. Four-part splits appear only as the
            // alternating {3, 1, 3, 1} and {1, 3, 1, 3}.
            case 8:
                list.add(new ArrangedLayout(new int[]{4, 4}));
                list.add(new ArrangedLayout(new int[]{3, 2, 3}));
                list.add(new ArrangedLayout(new int[]{2, 3, 3}));
                list.add(new ArrangedLayout(new int[]{3, 3, 2}));
                list.add(new ArrangedLayout(new int[]{4, 2, 2}));
                list.add(new ArrangedLayout(new int[]{2, 4, 2}));
                list.add(new ArrangedLayout(new int[]{2, 2, 4}));
                list.add(new ArrangedLayout(new int[]{3, 5}));
                list.add(new ArrangedLayout(new int[]{5, 3}));
                list.add(new ArrangedLayout(new int[]{3, 1, 3, 1}));
                list.add(new ArrangedLayout(new int[]{1, 3, 1, 3}));
                list.add(new ArrangedLayout(new int[]{2, 6}));
                list.add(new ArrangedLayout(new int[]{6, 2}));
                list.add(new BorderedLayout(new int[]{4, 4}));
                list.add(new BorderedLayout(new int[]{3, 2, 3}));
                list.add(new BorderedLayout(new int[]{2, 3, 3}));
                list.add(new BorderedLayout(new int[]{3, 3, 2}));
                list.add(new BorderedLayout(new int[]{4, 2, 2}));
                list.add(new BorderedLayout(new int[]{2, 4, 2}));
                list.add(new BorderedLayout(new int[]{2, 2, 4}));
                list.add(new BorderedLayout(new int[]{3, 5}));
                list.add(new BorderedLayout(new int[]{5, 3}));
                list.add(new BorderedLayout(new int[]{3, 1, 3, 1}));
                list.add(new BorderedLayout(new int[]{1, 3, 1, 3}));
                list.add(new BorderedLayout(new int[]{2, 6}));
                list.add(new BorderedLayout(new int[]{6, 2}));
                break;
            // 31 entries: 16 ArrangedLayout followed by 15 BorderedLayout. The two groups are not
            // paired one to one, because {3, 3, 3} appears only as an ArrangedLayout. From
            // BorderedLayout {2, 3, 4} at index 16 onward, each BorderedLayout sits 15 places
            // after the ArrangedLayout with the same array, not 16.
            case 9:
                list.add(new ArrangedLayout(new int[]{3, 3, 3}));
                list.add(new ArrangedLayout(new int[]{2, 3, 4}));
                list.add(new ArrangedLayout(new int[]{2, 4, 3}));
                list.add(new ArrangedLayout(new int[]{3, 4, 2}));
                list.add(new ArrangedLayout(new int[]{3, 2, 4}));
                list.add(new ArrangedLayout(new int[]{4, 3, 2}));
                list.add(new ArrangedLayout(new int[]{4, 2, 3}));
                list.add(new ArrangedLayout(new int[]{4, 5}));
                list.add(new ArrangedLayout(new int[]{5, 4}));
                list.add(new ArrangedLayout(new int[]{2, 3, 2, 2}));
                list.add(new ArrangedLayout(new int[]{2, 2, 3, 2}));
                list.add(new ArrangedLayout(new int[]{3, 2, 2, 2}));
                list.add(new ArrangedLayout(new int[]{2, 2, 2, 3}));
                list.add(new ArrangedLayout(new int[]{5, 2, 2}));
                list.add(new ArrangedLayout(new int[]{2, 5, 2}));
                list.add(new ArrangedLayout(new int[]{2, 2, 5}));
                list.add(new BorderedLayout(new int[]{2, 3, 4}));
                list.add(new BorderedLayout(new int[]{2, 4, 3}));
                list.add(new BorderedLayout(new int[]{3, 4, 2}));
                list.add(new BorderedLayout(new int[]{3, 2, 4}));
                list.add(new BorderedLayout(new int[]{4, 3, 2}));
                list.add(new BorderedLayout(new int[]{4, 2, 3}));
                list.add(new BorderedLayout(new int[]{4, 5}));
                list.add(new BorderedLayout(new int[]{5, 4}));
                list.add(new BorderedLayout(new int[]{2, 3, 2, 2}));
                list.add(new BorderedLayout(new int[]{2, 2, 3, 2}));
                list.add(new BorderedLayout(new int[]{3, 2, 2, 2}));
                list.add(new BorderedLayout(new int[]{2, 2, 2, 3}));
                list.add(new BorderedLayout(new int[]{5, 2, 2}));
                list.add(new BorderedLayout(new int[]{2, 5, 2}));
                list.add(new BorderedLayout(new int[]{2, 2, 5}));
                break;
            default:
                // Handles every count outside 1 to 9. In allFlexiblePartitions that is only 10. A
                // count of 0 reaches here too and adds nothing.
                PartitionGenerator.addSplitPartitions(list, numPieces);
                break;
        }
        // number each layout by its position in the list
        for (int i = 0; i < list.size(); i++) {
            ((CollageLayout) list.get(i)).setIndex(i);
        }
        // Numbering works as in partitionsOfSize: an index is the position within this one photo
        // count's list and restarts on every call. It identifies a layout only together with the
        // count that was passed in, and inserting an entry early in a case renumbers everything
        // after it.
        return list;
    }
}
