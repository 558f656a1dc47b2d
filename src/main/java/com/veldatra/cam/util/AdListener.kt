/*
 * Empty callback contract that AdController stores and clears on dismiss.
 */
package com.veldatra.cam.util

interface AdListener {

}
