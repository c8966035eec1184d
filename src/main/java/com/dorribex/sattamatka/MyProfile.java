package com.dorribex.sattamatka;

// A section of the portal, shown with PlayGame's views and handling
public class MyProfile extends PlayGame {
    {
        URL = "https://app.portal.example/my_profile/index.php";
    }
}
