/* Stand-in for AndEngine's sound manager. */
package org.andengine.audio.sound;

public class SoundManager {
}
