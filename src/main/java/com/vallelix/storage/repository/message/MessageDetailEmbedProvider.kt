/*
 * Declares an empty class with no state or members.
 */
package com.vallelix.storage.repository.message

class MessageDetailEmbedProvider
