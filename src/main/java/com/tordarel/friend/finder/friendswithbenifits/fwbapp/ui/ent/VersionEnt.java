/*
 * Declares no fields or methods, so an instance holds no data of its own.
 */
package com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.ent;

public class VersionEnt {
}
