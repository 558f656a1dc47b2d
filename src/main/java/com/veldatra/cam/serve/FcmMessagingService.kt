package com.veldatra.cam.serve

import com.google.firebase.messaging.FirebaseMessagingService

/**
 * This class give push notifications intergration
 */
class FcmMessagingService : FirebaseMessagingService()
