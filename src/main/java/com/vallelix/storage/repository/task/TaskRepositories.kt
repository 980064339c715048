package com.vallelix.storage.repository.task

class ComposeTaskRepository

class TaskRepository
