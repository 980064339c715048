/*
 * Declares an empty class with no state or members.
 */
package com.vallelix.service

class NotificationBus
