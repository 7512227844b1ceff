// Stands in for MNImageBrowser's page listener: the shown image changed.
package com.maning.imagebrowserlibrary.listeners;

public interface OnPageChangeListener {
    void onPageSelected(int position);
}
