/*
 * Holds the fill and line formatting of one chart element, plus a target object whose display
 * flags are reset after each change. The formatting state (an Owner) is created lazily by
 * getState. getPrimaryState peeks at it without creating it, while getCurrent creates it and also
 * resets the target's flags. The state type decides which sub-state applies: 0 and 1 have no fill
 * of their own, 2 is solid, 3 is gradient, 4 is image, and 5 has paired primary and secondary
 * paints. Setters change the current state and then reset the target's flags; getters read colours
 * from the sub-state that matches the type.
 */
package app.layout;

import java.util.Arrays;

public class Drawable2 {
    /**
     * The owning chart, whose sheet's document creates the state and whose view settings decide
     * whether widget data is released.
     */
    public final Chart owner;
    public final Object target;
    public boolean modified;
    public byte[] bytes;
    public Owner state;
    public Color2 transform;

    public Drawable2(Chart parent, Object drawTarget) {
        this.transform = new Color2();
        this.modified = false;
        this.owner = parent;
        this.target = drawTarget;
    }

    /**
     * The modified flags must match first. Then two missing states are equal, one missing state is
     * not, and states of different types are not. States of the same type are compared by that
     * type's fields; types without a case, such as 0 and 1, are always equal.
     */
    public final boolean isEquivalentTo(Drawable2 other) {
        if (this.modified != other.modified) {
            return false;
        }
        EffectHolder otherState = other.getPrimaryState();
        EffectHolder myState = this.getPrimaryState();
        int matches;
        if (otherState != null || myState != null) {
            if (myState != null && otherState != null) {
                if (myState.getStateType() == otherState.getStateType()) {
                    switch (myState.getStateType()) {
                        case 2:
                            SolidState solidA = myState.getSolidState();
                            SolidState solidB = otherState.getSolidState();
                            // Paints are compared null-aware: both null counts as equal, and one
                            // null counts as different.
                            boolean fillEquals = (solidA.fillPaint != null) ? (solidB.fillPaint != null && solidA.fillPaint.equalsState(solidB.fillPaint)) : (solidB.fillPaint == null);
                            if (fillEquals) {
                                boolean lineSame;
                                if (solidA.linePaint != null) {
                                    lineSame = solidB.linePaint != null && solidA.linePaint.equalsState(solidB.linePaint);
                                } else {
                                    lineSame = solidB.linePaint == null;
                                }

                                matches = lineSame ? 1 : 0;
                            } else {
                                matches = 0;
                            }
                            break;
                        case 3:
                            matches = myState.getGradient().equalsState(otherState.getGradient()) ? 1 : 0;
                            break;
                        case 4:
                            ImageState imgA = myState.getImageState();
                            ImageState imgB = otherState.getImageState();
                            // Image bytes are compared only when both images have a block index
                            // other than -1; format and maxSize must always match.
                            if ((imgA.blockIndex == -1 || imgB.blockIndex == -1 || Arrays.equals(imgA.readBytes(), imgB.readBytes())) && imgA.formatId == imgB.formatId && imgA.maxSize == imgB.maxSize) {
                                if (imgB.content != null || imgA.content != null) {
                                    if (imgB.content != null && imgA.content != null) {
                                        // Only the second image's content type chooses the
                                        // comparison; the first image's text or style content must
                                        // then be non-null for a match.
                                        if (imgB.content instanceof ImageHints) {
                                            ImageHints textA = imgA.getTextContent();
                                            ImageHints textB = imgB.getTextContent();
                                            return textA != null && textA.offsetLeft == textB.offsetLeft && textA.offsetRight == textB.offsetRight && textA.offsetTop == textB.offsetTop && textA.offsetBottom == textB.offsetBottom && textA.scaleX == textB.scaleX && textA.scaleY == textB.scaleY;
                                        }

                                        RenderParams styleA = imgA.getStyleContent();
                                        RenderParams styleB = imgB.getStyleContent();
                                        return styleA != null &&
                                                styleA.cropLeft == styleB.cropLeft &&
                                                styleA.cropTop == styleB.cropTop &&
                                                styleA.cropRight == styleB.cropRight &&
                                                styleA.cropBottom == styleB.cropBottom &&
                                                styleA.grayscale == styleB.grayscale &&
                                                styleA.brightness == styleB.brightness &&
                                                styleA.contrast == styleB.contrast &&
                                                styleA.transparency == styleB.transparency;
                                    }

                                    return false;
                                }

                                return true;
                            }

                            return false;
                        case 5:
                            CellStyleNode borderA2 = myState.getBorderState();
                            CellStyleNode borderB2 = otherState.getBorderState();
                            return (borderA2.mode == borderB2.mode
                                    && (borderA2.primaryPaint != null ? (borderB2.primaryPaint != null && borderA2.primaryPaint.equalsState(borderB2.primaryPaint)) : (borderB2.primaryPaint == null))
                                    && (borderA2.secondaryPaint != null ? (borderB2.secondaryPaint != null && borderA2.secondaryPaint.equalsState(borderB2.secondaryPaint)) : (borderB2.secondaryPaint == null)));
                        default:
                            matches = 1;
                            break;
                    }
                } else {
                    matches = 0;
                }

                if (matches == 0) {
                    return false;
                }
            } else {
                return false;
            }
        }

        return true;
    }

    /**
     * Despite the name, leaves the modified field alone. It sets an ObjectContext target's visible
     * flag or a WidgetState target's computing flag to false, and clears the widget's second data
     * buffer when the document is set to release data.
     */
    public final void clearModified() {
        Object drawTarget = this.target;
        if (drawTarget != null) {
            if (drawTarget instanceof ObjectContext) {
                ((ObjectContext) drawTarget).visible = false;
            } else if (drawTarget instanceof WidgetState) {
                ((WidgetState) drawTarget).computing = false;
                if (this.owner.view.sheet.document.settings.releaseData) {
                    ((WidgetState) drawTarget).dataB = null;
                    ((WidgetState) drawTarget).context.getClass();
                }
            }
        }

    }

    public final Owner getState() {
        if (this.state == null) {
            this.state = new Owner(this.owner.sheet.document, this);
        }

        return this.state;
    }

    /**
     * For type 5 the primary paint is resolved; for type 2 the line paint is resolved against the
     * solid state's context and shape. Any other type gets a fresh default colour.
     */
    public final Color2 getOffsetTransform() {
        if (this.getCurrent().getStateType() == 5) {
            return this.getCurrent().getBorderState().resolvePrimary();
        }

        if (this.getCurrent().getStateType() == 2) {
            SolidState solid = this.getCurrent().getSolidState();
            return solid.linePaint.resolveWith(solid.context, solid.getTargetShape());
        }

        return new Color2();
    }

    /**
     * Type 0 returns the stored transform itself rather than a copy; types 2 and 5 derive a
     * colour; any other type gets a fresh default.
     */
    public final Color2 getTransform() {
        if (this.getCurrent().getStateType() == 0) {
            return this.transform;
        }

        if (this.getCurrent().getStateType() == 2) {
            return this.getCurrent().getSolidState().buildStyle();
        }

        if (this.getCurrent().getStateType() == 5) {
            return this.getCurrent().getBorderState().resolveSecondary();
        }

        return new Color2();
    }

    /**
     * setMode(2) turns only a type 0 or type 1 state into solid, so a state of another type keeps
     * its type. In that case the colour is applied only if the type is 5, where the secondary
     * paint becomes solid and the paint's source, if it is a Drawable2, has its flags reset.
     */
    public final void applyTransform(Color2 color) {
        this.setMode(2);
        if (this.getCurrent().getStateType() == 2) {
            this.getCurrent().getSolidState().updateFill(color);
        } else if (this.getCurrent().getStateType() == 5) {
            CellStyleNode border = this.getCurrent().getBorderState();
            border.secondaryPaint.setType(2, color.argb);
            if (border.getSource() instanceof Drawable2) {
                ((Drawable2) border.getSource()).clearModified();
            }
        }

        this.clearModified();
    }

    /**
     * Values outside 0.0 to 1.0 are rejected with error code 6. Opacity is 100 minus the truncated
     * percentage, stored times 1000; for example, 0.25 gives 75 and so 75000, and 0.333 gives 33,
     * so 67 and 67000.
     */
    public final void setTransparency(double transparency) {
        if (transparency >= 0.0 && transparency <= 1.0) {
            // getState creates the formatting state if it is absent, so the call always has a
            // holder to change.
            EffectHolder holder = this.getState().getState();
            if (transparency < 0.0 || transparency > 1.0) {
                throw new ErrorCodeException("Transparency must between 0.0 (opaque) and 1.0 (clear)", 6);
            }

            int opacity = 100 - (int) (transparency * 100.0);
            if (holder.getStateType() == 2) {
                SolidState solid = holder.getSolidState();
                Colour fill = solid.fillPaint;
                // A missing paint is created and then assigned back, so the opacity is never lost
                // on a null paint.
                if (fill == null) {
                    fill = new Colour(true);
                }

                fill.getEffects().setValue(2, opacity * 1000);
                solid.fillPaint = fill;
            } else if (holder.getStateType() == 4) {
                holder.getImageState().maxSize = opacity * 1000;
            } else if (holder.getStateType() == 5) {
                CellStyleNode border = holder.getBorderState();
                Colour secondary = border.secondaryPaint;
                if (secondary == null) {
                    secondary = new Colour(true);
                }

                secondary.getEffects().setValue(2, opacity * 1000);
                border.secondaryPaint = secondary;
            }

            if (holder.getStateType() == 3) {
                GradientState gradient = holder.getGradient();
                // For gradients every stop receives the same opacity, and a missing stop colour is
                // created first.
                if (gradient.stops != null && gradient.stops.size() > 0) {
                    for (int index = 0; index < gradient.stops.size(); ++index) {
                        TimerState stop = gradient.stops.getStop(index);
                        Colour stopColor = stop.data;
                        if (stopColor == null) {
                            stopColor = new Colour(true);
                        }

                        stopColor.getEffects().setValue(2, opacity * 1000);
                        stop.data = stopColor;
                    }
                }
            }

        } else {
            throw new ErrorCodeException("Transparency must between 0.0 (opaque) and 1.0 (clear)", 6);
        }
    }

    /**
     * The transform object is shared with the source, not copied. A source without a primary state
     * leaves this drawable with no state at all.
     */
    public final void copyFrom(Drawable2 source, SheetCopier copier) {
        this.modified = source.modified;
        this.transform = source.transform;
        if (source.getPrimaryState() == null) {
            this.state = null;
        } else {
            this.getState().copyFrom(source.getState(), copier);
        }

    }

    /**
     * True only for gradient, image and type 5 states; solid fills count as no style here. Without
     * a state it is false.
     */
    public final boolean hasStyle() {
        EffectHolder holder = this.getPrimaryState();
        return holder != null && (holder.getStateType() == 5 || holder.getStateType() == 4 || holder.getStateType() == 3);
    }

    /**
     * The line paint for solid states and the primary paint for type 5 states; null for any other
     * type.
     */
    public final Colour getInnerBorder() {
        if (this.getCurrent().getStateType() == 2) {
            return this.getCurrent().getSolidState().linePaint;
        } else {
            if (this.getCurrent().getStateType() == 5) {
                CellStyleNode border = this.getCurrent().getBorderState();
                return border.primaryPaint;
            }

            return null;
        }
    }

    /**
     * The fill paint for solid states and the secondary paint for type 5 states; null for any
     * other type.
     */
    public final Colour getOuterBorder() {
        if (this.getCurrent().getStateType() == 2) {
            return this.getCurrent().getSolidState().fillPaint;
        } else {
            if (this.getCurrent().getStateType() == 5) {
                CellStyleNode border = this.getCurrent().getBorderState();
                return border.secondaryPaint;
            }

            return null;
        }
    }

    /**
     * Creates the state on demand and resets the target's flags on every call, so even reads
     * change the target.
     */
    public final EffectHolder getCurrent() {
        this.clearModified();
        return this.getState().getState();
    }

    /**
     * Types 0 and 1 map to themselves, and every other type maps to 2.
     */
    public final int getKind() {
        if (this.getCurrent().getStateType() == 0) {
            return 0;
        } else {
            return this.getCurrent().getStateType() == 1 ? 1 : 2;
        }
    }

    /**
     * Reports 100 when there is no state, without creating one.
     */
    public final int getOpacity() {
        return this.getPrimaryState() != null ? this.getState().getState().getOpacityPercent() : 100;
    }

    /**
     * Returns null when there is no state or the state has no format, and creates nothing.
     */
    public final EffectHolder getPrimaryState() {
        return this.state != null && this.state.format != null ? this.state.getState() : null;
    }

    /**
     * Modes 0 and 1 always replace the state type. Mode 2 applies only from type 0 or 1, so an
     * existing gradient, image or type 5 state is kept; any other mode changes nothing except the
     * target's flags.
     */
    public final void setMode(int mode) {
        if (mode == 0) {
            this.getCurrent().setState(0);
        } else if (mode == 1) {
            this.getCurrent().setState(1);
        } else if (mode == 2 && (this.getCurrent().getStateType() == 0 || this.getCurrent().getStateType() == 1)) {
            this.getCurrent().setState(2);
        }

        this.clearModified();
    }

    /** The area's fill type: 0 none, 1 automatic, 2 solid (setMode). */
    public final void setStyle(int style) {
        setMode(style);
    }

    /** A solid fill of a colour (applyTransform). */
    public final void setColor(Color2 color) {
        applyTransform(color);
    }

    /** The area's fill type (setMode), as the labels' setup names it. */
    public final void setFlagType(int type) {
        setMode(type);
    }

    /** The fill's kind (getKind: 0 none, 1 automatic, 2 a fill of its own). */
    public final int kind() {
        return getKind();
    }

    /** The line's kind as the marker record reads it (getKind: 0 automatic, 1 none, 2 set). */
    public final int getType() {
        return getKind();
    }

    /** The line's colour (getTransform). */
    public final Color2 getLineColor() {
        return getTransform();
    }
}
