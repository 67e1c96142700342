/*
 * Confirms candidate patterns in a binary image, where a scan line must cross set, clear, set,
 * clear, set pixel runs in widths 1:1:3:1:1, and collects their centers. A caller that has found
 * such a run along row i passes its five widths to handlePossibleCenter. That method re-scans
 * vertically, then horizontally, then along the down-right diagonal through the center. It then
 * merges the result into possibleCenters, or adds it and notifies the callback.
 * hasConsistentPatterns then judges whether enough centers were seen repeatedly with similar
 * module sizes.
 */
package pattern.finder;

import app.util.BitMatrix;

import java.util.ArrayList;

import callback.ResultCallback;

public final class PatternFinder {

	public static final ResultStore INSTANCE_HELPER = new ResultStore();

    /**
     * Queried as get(column, row); true pixels are what the middle run and the outer runs of a
     * pattern must be.
     */
    public final BitMatrix image;
    /**
     * Holds PatternCenter entries; handlePossibleCenter adds new centers here or replaces an entry
     * with its merged version.
     */
    public final ArrayList possibleCenters;
    public boolean found;
    /**
     * Five run widths reused and cleared by every cross-check, so two calls running at once on one
     * instance would overwrite each other's counts.
     */
    public final int[] stateCount;
    /**
     * May be null; it is notified only for newly added centers, never for merges.
     */
    public final ResultCallback callback;

    public PatternFinder(BitMatrix image, ResultCallback callback) {
        this.image = image;
        this.possibleCenters = new ArrayList();
        this.stateCount = new int[5];
        this.callback = callback;
    }

    /**
     * stateCount holds the five widths from the caller's scan and is only read; i is the row of
     * that scan and j the column one past its last run. Returns true when the candidate passes all
     * three cross-checks and is stored or merged, and false otherwise.
     */
    public final boolean handlePossibleCenter(int[] stateCount, int i, int j) {
        int stateCountTotal = stateCount[0] + stateCount[1] + stateCount[2] + stateCount[3] + stateCount[4];
        // Column of the middle run's center; for example, widths {2,2,6,2,2} ending at j=30 give
        // 30-2-2-3 = 23.
        int centerJ = (int) centerFromEnd(stateCount, j);
        // No outer run counted in the cross-checks may grow past the caller's middle width.
        int maxCount = stateCount[2];
        BitMatrix image = this.image;
        int maxI = image.height;
        int[] counts = this.stateCount;
        clearCounts(counts);
        // Vertical cross-check through column centerJ, starting at row i
        int above = i;
        while (above >= 0 && image.get(centerJ, above)) {
            counts[2] = counts[2] + 1;
            above--;
        }
        float verticalCenter = Float.NaN;
        // Running off the top edge inside the middle run (here) or inside the clear run above it
        // (next check) fails the candidate.
        if (above >= 0) {
            while (above >= 0 && !image.get(centerJ, above) && counts[1] <= maxCount) {
                counts[1] = counts[1] + 1;
                above--;
            }
            if (above >= 0 && counts[1] <= maxCount) {
                while (above >= 0 && image.get(centerJ, above) && counts[0] <= maxCount) {
                    counts[0] = counts[0] + 1;
                    above--;
                }
                if (counts[0] <= maxCount) {
                    // Downward, the same runs go into counts[2], [3] and [4], starting just below
                    // row i so that row is not counted twice.
                    int below = i + 1;
                    while (below < maxI && image.get(centerJ, below)) {
                        counts[2] = counts[2] + 1;
                        below++;
                    }
                    // Reaching the bottom edge in the middle run or in the clear run below it
                    // fails the check.
                    if (below != maxI) {
                        while (below < maxI && !image.get(centerJ, below) && counts[3] < maxCount) {
                            counts[3] = counts[3] + 1;
                            below++;
                        }
                        if (below != maxI && counts[3] < maxCount) {
                            while (below < maxI && image.get(centerJ, below) && counts[4] < maxCount) {
                                counts[4] = counts[4] + 1;
                                below++;
                            }
                            // The vertical widths must total within 40% of the caller's widths and
                            // must also fit 1:1:3:1:1; for a total of 35, the difference must stay
                            // below 14.
                            if (counts[4] < maxCount && Math.abs(counts[0] + counts[1] + counts[2] + counts[3] + counts[4] - stateCountTotal) * 5 < stateCountTotal * 2 && doesRatioMatch(counts)) {
                                // below is one past the last counted pixel, so centerFromEnd
                                // yields the row of the middle run's center.
                                verticalCenter = centerFromEnd(counts, below);
                            }
                        }
                    }
                }
            }
        }
        if (!Float.isNaN(verticalCenter)) {
            // The vertical center is truncated to a whole row for the horizontal re-scan.
            int centerRow = (int) verticalCenter;
            int maxCountHorizontal = stateCount[2];
            clearCounts(counts);
            // Horizontal cross-check through the vertical center
            int left = centerJ;
            while (left >= 0 && image.get(left, centerRow)) {
                counts[2] = counts[2] + 1;
                left--;
            }
            int maxJ = image.width;
            float horizontalCenter = Float.NaN;
            // The run counting repeats along row centerRow, leftward from centerJ and then
            // rightward, with the caller's middle width as the cap.
            if (left >= 0) {
                while (left >= 0 && !image.get(left, centerRow) && counts[1] <= maxCountHorizontal) {
                    counts[1] = counts[1] + 1;
                    left--;
                }
                if (left >= 0 && counts[1] <= maxCountHorizontal) {
                    while (left >= 0 && image.get(left, centerRow) && counts[0] <= maxCountHorizontal) {
                        counts[0] = counts[0] + 1;
                        left--;
                    }
                    if (counts[0] <= maxCountHorizontal) {
                        int right = centerJ + 1;
                        while (right < maxJ && image.get(right, centerRow)) {
                            counts[2] = counts[2] + 1;
                            right++;
                        }
                        if (right != maxJ) {
                            while (right < maxJ && !image.get(right, centerRow) && counts[3] < maxCountHorizontal) {
                                counts[3] = counts[3] + 1;
                                right++;
                            }
                            if (right != maxJ && counts[3] < maxCountHorizontal) {
                                while (right < maxJ && image.get(right, centerRow) && counts[4] < maxCountHorizontal) {
                                    counts[4] = counts[4] + 1;
                                    right++;
                                }
                                // Here the tolerance is 20%; for a total of 35, the difference
                                // must stay below 7.
                                if (counts[4] < maxCountHorizontal && Math.abs(counts[0] + counts[1] + counts[2] + counts[3] + counts[4] - stateCountTotal) * 5 < stateCountTotal && doesRatioMatch(counts)) {
                                    // This column, measured on the refined row, replaces centerJ
                                    // as the candidate's x.
                                    horizontalCenter = centerFromEnd(counts, right);
                                }
                            }
                        }
                    }
                }
            }
            if (!Float.isNaN(horizontalCenter)) {
                int centerCol = (int) horizontalCenter;
                clearCounts(counts);
                // Diagonal cross-check through the refined center
                int offset = 0;
                // Going up-left from the center pixel itself, counts[2], then [1], then [0] must
                // each be non-empty; the bounds keep both coordinates at or above 0.
                while (centerRow >= offset && centerCol >= offset && image.get(centerCol - offset, centerRow - offset)) {
                    counts[2] = counts[2] + 1;
                    offset++;
                }
                if (counts[2] != 0) {
                    while (centerRow >= offset && centerCol >= offset && !image.get(centerCol - offset, centerRow - offset)) {
                        counts[1] = counts[1] + 1;
                        offset++;
                    }
                    if (counts[1] != 0) {
                        while (centerRow >= offset && centerCol >= offset && image.get(centerCol - offset, centerRow - offset)) {
                            counts[0] = counts[0] + 1;
                            offset++;
                        }
                        if (counts[0] != 0) {
                            // Going down-right starts one step past the center, adding the rest of
                            // the middle run to counts[2], then the clear run to counts[3] and the
                            // set run to counts[4].
                            int step = 1;
                            while (true) {
                                int row = centerRow + step;
                                maxI = image.height;
                                if (row >= maxI) {
                                    break;
                                }
                                int col = centerCol + step;
                                if (col >= maxJ || !image.get(col, row)) {
                                    break;
                                }
                                counts[2] = counts[2] + 1;
                                step++;
                            }
                            while (true) {
                                int row = centerRow + step;
                                if (row >= maxI) {
                                    break;
                                }
                                int col = centerCol + step;
                                if (col >= maxJ || image.get(col, row)) {
                                    break;
                                }
                                counts[3] = counts[3] + 1;
                                step++;
                            }
                            if (counts[3] != 0) {
                                while (true) {
                                    int row = centerRow + step;
                                    if (row >= maxI) {
                                        break;
                                    }
                                    int col = centerCol + step;
                                    if (col >= maxJ || !image.get(col, row)) {
                                        break;
                                    }
                                    counts[4] = counts[4] + 1;
                                    step++;
                                }
                                if (counts[4] != 0) {
                                    int total = 0;
                                    for (int n = 0; n < 5; n++) {
                                        int count = counts[n];
                                        if (count == 0) {
                                            return false;
                                        }
                                        total += count;
                                    }
                                    if (total < 7) {
                                        return false;
                                    }
                                    // Each diagonal run may be off by moduleSize/1.333, about 75%
                                    // of a module, which is looser than doesRatioMatch's 50%; with
                                    // a total of 14 the module is 2, so counts[0] must lie within
                                    // about 1.5 of 2.
                                    float moduleSize = total / 7.0f;
                                    float maxVariance = moduleSize / 1.333f;
                                    if (Math.abs(moduleSize - counts[0]) < maxVariance && Math.abs(moduleSize - counts[1]) < maxVariance
                                            && Math.abs((3.0f * moduleSize) - counts[2]) < maxVariance * 3.0f && Math.abs(moduleSize - counts[3]) < maxVariance
                                            && Math.abs(moduleSize - counts[4]) < maxVariance) {
                                        // Module size comes from the caller's widths, for example
                                        // 35/7 = 5, and also sets how near in x and y an existing
                                        // center must be to count as the same one.
                                        float estimatedModuleSize = stateCountTotal / 7.0f;
                                        ArrayList arrayList = this.possibleCenters;
                                        int size = arrayList.size();
                                        for (int index = 0; index < size; index++) {
                                            PatternCenter center = (PatternCenter) arrayList.get(index);
                                            if (Math.abs(verticalCenter - center.y) <= estimatedModuleSize && Math.abs(horizontalCenter - center.x) <= estimatedModuleSize) {
                                                float moduleDifference = Math.abs(estimatedModuleSize - center.estimatedModuleSize);
                                                // Sizes must differ by at most 1 pixel or by at most
                                                // the stored center's size.
                                                if (moduleDifference <= 1.0f || moduleDifference <= center.estimatedModuleSize) {
                                                    // Merge with the existing center, weighted by how often it was seen
                                                    int newCount = center.count + 1;
                                                    float oldWeight = center.count;
                                                    float newWeight = newCount;
                                                    // For example, a center at y=10 seen twice merged
                                                    // with 13 gives (10*2+13)/3 = 11 and a count of 3;
                                                    // the merged center replaces the old one in place
                                                    // and the callback is not called.
                                                    float combinedY = ((center.y * oldWeight) + verticalCenter) / newWeight;
                                                    arrayList.set(index, new PatternCenter(((center.x * oldWeight) + horizontalCenter) / newWeight, combinedY, ((oldWeight * center.estimatedModuleSize) + estimatedModuleSize) / newWeight, newCount));
                                                    return true;
                                                }
                                            }
                                        }
                                        // No nearby center matched, so the candidate starts with a
                                        // count of 1.
                                        PatternCenter newCenter = new PatternCenter(horizontalCenter, verticalCenter, estimatedModuleSize, 1);
                                        arrayList.add(newCenter);
                                        ResultCallback resultCallback = this.callback;
                                        if (resultCallback != null) {
                                            resultCallback.onCenterFound(newCenter);
                                        }
                                        return true;
                                    }
                                    return false;
                                }
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Centers seen at least twice count as confirmed, and fewer than three confirmed gives false.
     * The average divides the confirmed sizes' sum by the number of all centers, and the deviation
     * is summed over all centers. For example, three centers of size 4, 4 and 4.3 give an average
     * of 4.1 and a deviation of 0.4, which is within 5% of 12.3 (0.615), so the result is true.
     */
    public final boolean hasConsistentPatterns() {
        ArrayList arrayList = this.possibleCenters;
        int size = arrayList.size();
        float totalModuleSize = 0.0f;
        float totalDeviation = 0.0f;
        int confirmedCount = 0;
        for (PatternCenter patternCenter : (ArrayList<PatternCenter>) arrayList) {
            if (patternCenter.count >= 2) {
                confirmedCount++;
                totalModuleSize += patternCenter.estimatedModuleSize;
            }
        }
        if (confirmedCount < 3) {
            return false;
        }
        float average = totalModuleSize / size;
        for (PatternCenter patternCenter2 : (ArrayList<PatternCenter>) arrayList) {
            totalDeviation += Math.abs(patternCenter2.estimatedModuleSize - average);
        }
        return totalDeviation <= totalModuleSize * 0.05f;
    }

    /**
     * Zeroes the array in place; each cross-check needs this because runs are accumulated one
     * pixel at a time.
     */
    public static void clearCounts(int[] counts) {
        for (int i = 0; i < counts.length; i++) {
            counts[i] = 0;
        }
    }

    /**
     * Squared Euclidean distance in doubles, which avoids a square root; (0,0) and (3,4) give 25.
     */
    public static double distanceSquared(PatternCenter patternCenter, PatternCenter patternCenter2) {
        double xDiff = patternCenter.x - patternCenter2.x;
        double yDiff = patternCenter.y - patternCenter2.y;
        return yDiff * yDiff + xDiff * xDiff;
    }

    /**
     * end is one past the last pixel of the last run, so subtracting the last two runs and half
     * the middle one lands on the middle run's center; {1,1,3,1,1} ending at 7 gives 3.5.
     */
    public static float centerFromEnd(int[] counts, int end) {
        return ((end - counts[4]) - counts[3]) - (counts[2] / 2.0f);
    }

    /**
     * Any empty run or a total under 7 fails; otherwise each run must be within half a module of
     * 1, 1, 3, 1, 1 modules. For example, {2,2,6,2,2} has a module of 2, so the outer runs must
     * lie strictly between 1 and 3 and the middle strictly between 3 and 9.
     */
    public static boolean doesRatioMatch(int[] counts) {
        int total = 0;
        for (int n = 0; n < 5; n++) {
            int count = counts[n];
            if (count == 0) {
                return false;
            }
            total += count;
        }
        if (total < 7) {
            return false;
        }
        float moduleSize = total / 7.0f;
        float maxVariance = moduleSize / 2.0f;
        return Math.abs(moduleSize - counts[0]) < maxVariance && Math.abs(moduleSize - counts[1]) < maxVariance && Math.abs((3.0f * moduleSize) - counts[2]) < 3.0f * maxVariance && Math.abs(moduleSize - counts[3]) < maxVariance && Math.abs(moduleSize - counts[4]) < maxVariance;
    }
}
