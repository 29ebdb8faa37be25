/*
 * An empty class in the app package; it declares no members.
 */
package com.team.dls;

public class activity_videos {
}
