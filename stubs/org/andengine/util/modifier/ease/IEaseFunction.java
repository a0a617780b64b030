/* Stand-in for AndEngine's ease function: the share of the change done after pSecondsElapsed. */
package org.andengine.util.modifier.ease;

public interface IEaseFunction {
    float getPercentage(float pSecondsElapsed, float pDuration);
}
