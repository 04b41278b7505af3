obsolete driver
