package app.location.permission

/** The threads location work runs on, under the other names its callers use. */
typealias LocationExecutor = LocationExecutors

typealias PermissionExecutors = LocationExecutors
