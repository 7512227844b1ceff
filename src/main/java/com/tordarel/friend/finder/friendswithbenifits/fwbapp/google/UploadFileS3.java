package com.tordarel.friend.finder.friendswithbenifits.fwbapp.google;

import com.amazonaws.auth.AWSCredentials;
import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.regions.Regions;

/**
 * S3 credentials and region used by every upload (bucket storage.rs).
 */
public class UploadFileS3 {
    // placeholder keys: the real ones are supplied by the app's owner
    public static AWSCredentials awsCreds = new BasicAWSCredentials("YOUR_ACCESS_KEY_ID", "YOUR_SECRET_ACCESS_KEY");
    public static Regions REGION = Regions.US_WEST_2;
}
