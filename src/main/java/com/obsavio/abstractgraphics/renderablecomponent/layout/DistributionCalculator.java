package com.obsavio.abstractgraphics.renderablecomponent.layout;

/**
 * Calculates the horizontal or vertical size of all child components from their minimum and relative sizes.
 **/
class DistributionCalculator {
    private int[] relativeSizes = null;
    private int[] minimumSizes = null;
    private int[] sizes = null;
    private boolean[] fixed = null;
    private LayoutEntry[] components = null;

    public void distributeSpace(LayoutTarget target) {
        int componentCount = target.getComponentCount();
        int spacing = target.getSpacing();
        int totalSpace;

        // Arrays only grow and are reused across calls; entries past componentCount hold stale
        // values and are never read.
        if (relativeSizes == null || relativeSizes.length < componentCount) {
            relativeSizes = new int[componentCount];
            minimumSizes = new int[componentCount];
            sizes = new int[componentCount];
            fixed = new boolean[componentCount];
            components = new LayoutEntry[componentCount];
        }

        int totalRelativeSize = 0;
        int totalMinimumSize = 0;
        int visibleCount = 0;

        for (int i = 0; i < componentCount; ++i) {
            LayoutEntry component = target.getComponent(i);
            components[i] = component;

            if (component.isVisible()) {
                int relativeSize = component.getRelativeSize();
                int minimumSize = component.getMinimumSize();

                relativeSizes[i] = relativeSize;
                minimumSizes[i] = minimumSize;

                totalRelativeSize += relativeSize;
                totalMinimumSize += minimumSize;
                ++visibleCount;// visible components
            } else {
                relativeSizes[i] = 0;
                minimumSizes[i] = 0;
            }
            fixed[i] = false;
            sizes[i] = 0;
        }

        totalSpace = target.getTotalSpace();
        // One gap goes between each pair of visible components: 3 visible with spacing 4 takes 8.
        // With none visible, one spacing is added back.
        int distributableSpace = totalSpace - (visibleCount - 1) * spacing;

        if (totalMinimumSize > distributableSpace) {
            // if we don't have enough space we simply distribute according to wanted sizes regardless of relative weight
            int spaceLeft = distributableSpace;
            int wantedTotalSpace = totalMinimumSize;
            for (int i = 0; i < componentCount; ++i) {
                if (minimumSizes[i] > 0) {
                    // The share is recomputed from what is left, so rounding loss goes to later
                    // components. With space 90 and minimums 40,40,40 this gives 30, then
                    // 60*40/80=30, then 30.
                    int size = spaceLeft * minimumSizes[i] / wantedTotalSpace;
                    size = Math.min(size, spaceLeft); // we can't be bigger than what's available
                    spaceLeft -= size;
                    wantedTotalSpace -= minimumSizes[i];
                    sizes[i] = size;
                }
            }
        } else {

            // The total 'fixed' sizes.
            int totalSizeOfAllFixed = 0;
            int totalWeightOfAllFixed = 0;
            boolean didNotFixAnyMore;

            // Repeats until a pass fixes no new component. Each fix lowers the space and weight
            // left for the others, which can push more of them below their minimum.
            do {

                // Space and weight of components fixed to their minimum size are excluded
                // from what is distributed among the remaining components.

                didNotFixAnyMore = true;

                int perceivedRelativeSum = totalRelativeSize - totalWeightOfAllFixed;
                int perceivedSpaceLeft = distributableSpace - totalSizeOfAllFixed;

                // A component with weight 0 gets no share of the space, only its minimum size.
                for (int i = 0; i < componentCount; ++i) {
                    // A fixed component keeps the minimum size it was given when it was fixed.
                    if (fixed[i]) continue;

                    int relativeSize = relativeSizes[i];
                    int sizeLeft = minimumSizes[i];
                    int assignedSize = 0;

                    // Share of the remaining space by remaining weight: space 100 with weights 1
                    // and 3 gives 25, then 75*3/3=75.
                    if (relativeSize > 0)
                        assignedSize = Math.min(perceivedSpaceLeft * relativeSizes[i] / perceivedRelativeSum, perceivedSpaceLeft);
                    perceivedSpaceLeft -= assignedSize;
                    perceivedRelativeSum -= relativeSize;

                    sizeLeft -= assignedSize;

                    // If more was needed we will fix the size of the current component!
                    if (sizeLeft > 0) {
                        assignedSize = minimumSizes[i];

                        totalSizeOfAllFixed += assignedSize;
                        totalWeightOfAllFixed += relativeSize;

                        fixed[i] = true;
                        didNotFixAnyMore = false;
                        // we must try the last remaining components every time
                    }

                    sizes[i] = assignedSize;
                }
            } while (!didNotFixAnyMore);
        }

        // Assign the actual sizes and positions now.
        int position = 0;
        for (int i = 0; i < componentCount; ++i) {
            int size = sizes[i];
            LayoutEntry component = components[i];
            // Zero-sized entries get no position and no spacing, so they leave no gap.
            if (size > 0) {
                component.setComponentPositionAndSize(position, size);
                position += size + spacing;
            } else if (component.isVisible()) {
                // TODO: Handle invisible better. We must be able to set the component size to 0 as well.

                component.setComponentPositionAndSize(0, 0);
            }
        }
    }
}
