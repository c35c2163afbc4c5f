-- Every login may call the procedures and use the tables behind them, as the program's logins
-- may on the real servers.
GRANT USAGE ON SCHEMA fioowner, dbo TO PUBLIC;
GRANT EXECUTE ON ALL FUNCTIONS IN SCHEMA fioowner, dbo TO PUBLIC;
GRANT SELECT, INSERT, UPDATE, DELETE ON ALL TABLES IN SCHEMA fioowner, dbo TO PUBLIC;
GRANT USAGE, SELECT ON ALL SEQUENCES IN SCHEMA fioowner, dbo TO PUBLIC;
