package com.vallelix.storage.repository

class ChatRepository

class ComposeRepository

class GroupRepository

class MessageRepository

class UserRepository
