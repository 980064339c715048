package com.vallelix.usecase.tasks

class LoadManageTaskPermissions
