/*
 * Turns a list of media files into ranked playback choices. selectCandidates maps each MediaFile
 * to exactly one CandidateData. A candidate is either excluded with a reason (script type, matched
 * AV1 codec or unknown container type) or scored from MIME weight, aspect and size fit, bitrate
 * and weight. classify takes that list and returns the included files, best score first, or a
 * rejection saying why nothing is usable. The only state is the static lookup tables.
 */
package com.chartboost.sdk.impl;

import com.chartboost.sdk.internal.vast.CandidateData;
import com.chartboost.sdk.internal.vast.ExclusionReason;
import com.chartboost.sdk.internal.vast.MediaFile;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt__CollectionsJVMKt;
import kotlin.collections.CollectionsKt___CollectionsKt;
import kotlin.collections.MapsKt__MapsKt;
import kotlin.collections.SetsKt__SetsKt;
import kotlin.ranges.RangesKt___RangesKt;

public final class MediaFileSelector {
    /**
     * Preference multiplier per lowercased MIME type; a type absent here gets weight 0 and is
     * excluded as an unsupported container.
     */
    public static final Map<String, Double> MIME_TYPE_WEIGHTS;
    /**
     * Files of these script types are excluded with reason VPAID before any other check runs.
     */
    public static final Set<String> VPAID_MIME_TYPES = SetsKt__SetsKt.setOf(new String[]{"application/javascript", "application/x-javascript"});
    public static final MediaFileSelector INSTANCE = new MediaFileSelector();

    static {
        Pair[] pairs = new Pair[7];
        pairs[0] = TuplesKt.to("video/mp4", Double.valueOf(1.5d));
        pairs[1] = TuplesKt.to("video/3gpp2", Double.valueOf(1.25d));
        Double valueOf = Double.valueOf(1.0d);
        pairs[2] = TuplesKt.to("video/3gpp", valueOf);
        pairs[3] = TuplesKt.to("video/webm", valueOf);
        pairs[4] = TuplesKt.to("video/x-matroska", valueOf);
        pairs[5] = TuplesKt.to("video/x-m4v", valueOf);
        pairs[6] = TuplesKt.to("video/quicktime", Double.valueOf(0.75d));
        MIME_TYPE_WEIGHTS = MapsKt__MapsKt.mapOf(pairs);
    }

    public final List<CandidateData> selectCandidates(List<MediaFile> mediaFiles, ScreenMetrics screenMetrics, boolean isSmartphone) {
        List<CandidateData> candidates = CollectionsKt__CollectionsJVMKt.createListBuilder();
        for (MediaFile file : mediaFiles) {
            // Locale.ROOT keeps lowercasing independent of the device locale, so VIDEO/MP4 matches
            // the lowercase keys.
            String mime = file.getMimeType().toLowerCase(Locale.ROOT);
            // Only the first failing test is recorded, in the order VPAID, then codec, then
            // container.
            if (VPAID_MIME_TYPES.contains(mime)) {
                candidates.add(excludedCandidate(file, ExclusionReason.VPAID));
            } else if (MediaCodecUtils.instance.matchesAv1Codec(file, isSmartphone)) {
                candidates.add(excludedCandidate(file, ExclusionReason.UNSUPPORTED_CODEC));
            } else {
                double mimeWeight = mimeWeight(mime);
                if (mimeWeight <= 0.0d) {
                    candidates.add(excludedCandidate(file, ExclusionReason.UNSUPPORTED_CONTAINER_MIME));
                } else {
                    double aspectScore = aspectScore(screenMetrics, file);
                    // The bitrate feeds widthScore and is stored in the candidate's widthScore
                    // slot; the weight feeds bitrateScore and only enters the composite.
                    double widthScore = widthScore(file.getBitrate());
                    double bitrateScore = bitrateScore(file.getWeight());
                    // Example: video/mp4 (1.5), aspect 0.1, bitrate 1000 (score 0) and no weight
                    // (1.0) give 1.5 / 1.1 * 1.0 ≈ 1.364.
                    candidates.add(buildCandidate(file, Double.valueOf(mimeWeight), Double.valueOf(aspectScore), Double.valueOf(widthScore), Double.valueOf(compositeScore(mimeWeight, aspectScore, widthScore, bitrateScore)), null));
                }
            }
        }
        // Output keeps input order; an empty input gives an empty list, which classify reports as
        // NoCandidates.
        return CollectionsKt__CollectionsJVMKt.build(candidates);
    }

    public final SelectionResult classify(List<CandidateData> candidates) {
        if (candidates.isEmpty()) {
            return SelectionResult.Rejection.NoCandidates.INSTANCE;
        }
        // Only candidates without an exclusion reason can be selected
        Collection<CandidateData> included = new ArrayList<>();
        for (CandidateData candidateData : candidates) {
            if (candidateData.getExcludedReason() == null) {
                included.add(candidateData);
            }
        }
        if (!included.isEmpty()) {
            // Highest composite score first; the sort is stable, so equal scores keep input order.
            Iterable<CandidateData> sortedWith = CollectionsKt___CollectionsKt.sortedWith(included, new CompositeScoreComparator());
            ArrayList<MediaFile> arrayList = new ArrayList<>();
            for (CandidateData candidateData : sortedWith) {
                MediaFile mediaFile = candidateData.getMediaFile();
                // Included candidates with a null media file are dropped here, so Success can
                // carry an empty list.
                if (mediaFile != null) {
                    arrayList.add(mediaFile);
                }
            }
            return new SelectionResult.Success(arrayList);
        }
        // Every candidate is excluded at this point; container or codec problems outrank VPAID, so
        // a mix of both returns UnsupportedFormat.
        boolean hasUnsupported = false;
        for (CandidateData candidateData : candidates) {
            if (candidateData.getExcludedReason() == ExclusionReason.UNSUPPORTED_CONTAINER_MIME
                    || candidateData.getExcludedReason() == ExclusionReason.UNSUPPORTED_CODEC) {
                hasUnsupported = true;
                break;
            }
        }
        boolean hasVpaid = false;
        for (CandidateData candidateData : candidates) {
            if (candidateData.getExcludedReason() == ExclusionReason.VPAID) {
                hasVpaid = true;
                break;
            }
        }
        if (hasUnsupported) {
            return SelectionResult.Rejection.UnsupportedFormat.INSTANCE;
        }
        if (hasVpaid) {
            return SelectionResult.Rejection.VpaidOnly.INSTANCE;
        }
        // Reached when all candidates are excluded but none carries one of the three reasons
        // checked above.
        throw new IllegalStateException("MediaFileSelector: classification reasons out of sync");
    }

    public final CandidateData excludedCandidate(MediaFile mediaFile, ExclusionReason reason) {
        // An excluded candidate keeps the file's descriptive fields but has every score left null.
        return buildCandidate(mediaFile, null, null, null, null, reason);
    }

    public final CandidateData buildCandidate(MediaFile mediaFile, Double mimeWeight, Double aspectRatioScore, Double widthScore, Double compositeScore, ExclusionReason excludedReason) {
        Integer width;
        Integer height;
        Integer bitrate;
        // Width, height and bitrate are widened from Integer to Double, with null kept as null.
        return new CandidateData(mediaFile.getUrl(), mediaFile.getMimeType(), mediaFile.getDelivery(), (width = mediaFile.getWidth()) != null ? Double.valueOf((double) width.intValue()) : null, (height = mediaFile.getHeight()) != null ? Double.valueOf((double) height.intValue()) : null, (bitrate = mediaFile.getBitrate()) != null ? Double.valueOf((double) bitrate.intValue()) : null, mimeWeight, aspectRatioScore, widthScore, compositeScore, excludedReason, mediaFile);
    }

    /**
     * The table is looked up by exact key, so callers must pass the lowercased type; any unknown
     * type yields 0.
     */
    public final double mimeWeight(String mime) {
        return MIME_TYPE_WEIGHTS.getOrDefault(mime, Double.valueOf(0.0d)).doubleValue();
    }

    // Aspect ratio difference plus relative width difference to the density-scaled screen; lower is better
    public final double aspectScore(ScreenMetrics screenMetrics, MediaFile mediaFile) {
        // Example: screen 400x800 at density 2.5 (scaled width 1000) and video 1280x720 give |0.5
        // - 1.778| + |1000 - 1280| / 1000 ≈ 1.558.
        double screenWidth = (double) screenMetrics.getWidth();
        double screenHeight = (double) screenMetrics.getHeight();
        Integer width = mediaFile.getWidth();
        if (width != null) {
            double videoWidth = (double) width.intValue();
            Integer height = mediaFile.getHeight();
            if (height != null) {
                double videoHeight = (double) height.intValue();
                float density = screenMetrics.getDensity();
                // A missing or non-positive size scores MAX_VALUE; the file stays included, but
                // its composite falls to near zero.
                if (screenWidth <= 0.0d || screenHeight <= 0.0d || videoWidth <= 0.0d || videoHeight <= 0.0d) {
                    return Double.MAX_VALUE;
                }
                double scaledWidth = density * screenWidth;
                // Past the guard scaledWidth is zero only when density is zero, which makes the
                // size term MAX_VALUE.
                return Math.abs(screenWidth / screenHeight - (videoWidth / videoHeight)) + (scaledWidth == 0.0d ? Double.MAX_VALUE : Math.abs(scaledWidth - videoWidth) / scaledWidth);
            }
        }
        return Double.MAX_VALUE;
    }

    /**
     * Returns 0 inside 700..1500, else the smaller relative distance to either end. Example: 300
     * gives min(400/700, 1200/1500) ≈ 0.571, and 3000 gives min(3.29, 1.0) = 1.0.
     */
    public final double widthScore(Integer bitrateKbps) {
        if (bitrateKbps != null) {
            // A negative value is treated like null and gets the neutral 0.5.
            if (bitrateKbps.intValue() < 0) {
                bitrateKbps = null;
            }
            if (bitrateKbps != null) {
                int bitrate = bitrateKbps.intValue();
                if (700 <= bitrate && bitrate < 1501) {
                    return 0.0d;
                }
                return Math.min(((double) Math.abs(700 - bitrate)) / 700.0d, ((double) Math.abs(1500 - bitrate)) / 1500.0d);
            }
        }
        return 0.5d;
    }

    public final double bitrateScore(Double weight) {
        // Null, NaN, infinite or non-positive weights give the neutral factor 1; other weights are
        // capped at 100, so 250 becomes 100 while 0.5 halves the score.
        if (weight == null || !(Math.abs(weight.doubleValue()) <= Double.MAX_VALUE) || weight.doubleValue() <= 0.0d) {
            return 1.0d;
        }
        return RangesKt___RangesKt.coerceAtMost(weight.doubleValue(), 100.0d);
    }

    public final double compositeScore(double mimeWeight, double aspectRatioScore, double widthScore, double bitrateScore) {
        // Both penalties share one divisor: a perfect fit (both 0) keeps mimeWeight times the
        // bitrate factor, and larger penalties push the score toward zero.
        return mimeWeight * (1.0d / (1.0d + aspectRatioScore + widthScore)) * bitrateScore;
    }
}
