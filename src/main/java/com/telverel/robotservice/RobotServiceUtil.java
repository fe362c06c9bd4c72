/*
 * Builds the Intents used to start or bind the robot system service, the robot service and the
 * cloud service. Each getter makes a new Intent from its action string and pins it to
 * SERVICE_PACKAGE, so only components in that package can match. Android rejects service Intents
 * that name neither a package nor a component.
 */
package com.telverel.robotservice;

import android.content.Intent;

public class RobotServiceUtil {
    public static final String ACTION_ROBOT_SYSTEM_SERVICE = "com.telverel.action.ROBOT_SYSTEM_SERVICE";
    /**
     * Get the Intent to launch the Robot System Service
     * @return service Intent
     */
    public static Intent getRobotSystemServiceIntent(){
        Intent intent = new Intent(ACTION_ROBOT_SYSTEM_SERVICE);
        // Without the package the Intent stays implicit, and any app declaring this action could
        // answer it.
        intent.setPackage(SERVICE_PACKAGE);
        return intent;
    }

    public static final String ACTION_ROBOT_SERVICE = "com.telverel.action.ROBOT_SERVICE";
    /**
     * Get the Intent to launch the Robot Service
     * @return service Intent
     */
    public static Intent getRobotServiceIntent(){
        Intent intent = new Intent(ACTION_ROBOT_SERVICE);
        intent.setPackage(SERVICE_PACKAGE);
        return intent;
    }

    public static final String ACTION_CLOUD_SERVICE = "com.telverel.action.CLOUD_SERVICE";
    /**
     * Get the Intent to launch the Cloud Service
     * @return service Intent
     */
    public static Intent getCloudServiceIntent(){
        Intent intent = new Intent(ACTION_CLOUD_SERVICE);
        intent.setPackage(SERVICE_PACKAGE);
        return intent;
    }

    public static final String SERVICE_PACKAGE = "com.telverel.robotservice";
}
